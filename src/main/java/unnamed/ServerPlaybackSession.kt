/*
 * Reports one item's playback state to a server through a queue, sending each report in order from
 * a single coroutine on the host's scope. sendEvent records the last position and time and
 * enqueues the report. stop enqueues a final STOP report under the host lock and then closes the
 * queue, which ends the sending loop once it is drained.
 */
package unnamed

import android.util.Log
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class ServerPlaybackSession(
    val host: ServerPlayback,
    val provider: ApiEndpoints,
    val session: CollectorState,
    val playback: PlayerMetadata,
) {
    val label = provider.getId() + " item " + playback.request.item.id
    /**
     * The unlimited capacity means trySend never fails for lack of room while the channel is open.
     * After stop closes it, trySend returns a failed result instead of throwing, so later reports
     * are dropped.
     */
    val events = Channel<ServerPlaybackEvent>(Channel.UNLIMITED)

    var lastSentPosition = 0L
    var lastUpdateTime = 0L

    var stopped = false
    var stopPosition = 0L
    var seeking = false

    init {
        val kind = playback.kind
        val tracks = playback.tracks
        Log.i(
            "ServerPlayback",
            "Prepared $label as $kind $tracks"
        )
        host.scope.launch {
            // Each queued report is posted in order; a failed post is logged and the next one goes on.
            for (event in events) {
                runCatching { MultiStateSuspendLambda(12, this@ServerPlaybackSession, event).invoke(null) }
                    .onFailure { Log.w("ServerPlayback", "Playback report ${event.type} for $label failed: ${it.message}") }
            }
        }
    }

    fun sendEvent(type: ReportType, position: Long, paused: Boolean) {
        // The clock's result is read as a Number and converted to Long.
        lastUpdateTime = (host.clock.invoke() as Number).toLong()
        lastSentPosition = position
        val event = ServerPlaybackEvent(type, position, paused)
        events.trySend(event)
    }

    fun stop() {
        synchronized(host.lock) {
            val position = stopPosition
            val isPaused = true
            sendEvent(ReportType.STOP, position, isPaused)
            // STOP is queued before the channel closes, so it is the last report the loop sends.
            events.close()
        }
    }
}
