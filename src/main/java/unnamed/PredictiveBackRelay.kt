/*
 * Relays events into a buffered channel, which a coroutine launched in scope drains through the
 * transform until the channel is closed or cancelled. onDetach opens a fresh channel and
 * collector, marked pending, when isEnabledAndChecked; refresh closes the channel so the collector
 * ends after draining what was buffered; onReset cancels both and clears the state. Events that
 * arrive while no channel exists are dropped.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class PredictiveBackRelay(private val scope: CoroutineScope, menuItem: MenuItem) : MenuItemBase(menuItem) {

    private var channel: Channel<EventData>? = null
    private var job: Job? = null
    var pending = false
    /**
     * Read when a collector is launched, so setTransform affects only collectors started later.
     */
    private var transform: suspend (EventData) -> EventData = DefaultTransform(2, 4, null)

    fun setTransform(value: suspend (EventData) -> EventData) { transform = value }

    override fun onReset() {
        channel?.cancel(CancellationException("onBack cancelled"))
        job?.cancel()
        channel = null
        job = null
        pending = false
    }

    override fun refresh() {
        if (channel != null && !pending) onReset()
        if (channel == null) {
            pending = false
            val ch = Channel<EventData>(Channel.BUFFERED, onBufferOverflow = BufferOverflow.SUSPEND)
            channel = ch
            job = scope.launch { collectChannel(ch, transform) }
        }
        channel?.close()
        pending = false
    }

    override fun onEvent(event: EventData) {
        channel?.trySend(event)
    }

    override fun onDetach() {
        onReset()
        if (isEnabledAndChecked()) {
            pending = true
            val ch = Channel<EventData>(Channel.BUFFERED, onBufferOverflow = BufferOverflow.SUSPEND)
            channel = ch
            job = scope.launch { collectChannel(ch, transform) }
        }
    }

    override fun setEnabledState(enabled: Boolean) {
        // Resets only when disabling while enabled and checked and the collector has already
        // finished; a null job never triggers it.
        if (!enabled && isEnabledAndChecked() && job?.isActive == false) onReset()
        super.setEnabledState(enabled)
    }

    // Feeds every event sent to the channel through the transform until the channel is closed.
    private suspend fun collectChannel(ch: Channel<EventData>, block: suspend (EventData) -> EventData) {
        for (event in ch) block(event)
    }
}
