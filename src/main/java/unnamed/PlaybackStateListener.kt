/*
 * Reacts to playback state changes only when the active flag actually flips. It writes the new
 * flag into the controller. External tracking starts when the controller is active, autoPlay is
 * set and the app was not in the background, and stops otherwise. On becoming active with a
 * current target, it launches a BackgroundTask in scope; on becoming inactive, it clears the
 * session selection.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function1

class PlaybackStateListener(
    @JvmField val controller: PlayerController,
    @JvmField val autoPlay: Boolean,
    @JvmField val wasInBackground: Boolean,
    @JvmField val playerHandle: PlayerHandle,
    @JvmField val streamSource: StreamSource,
    @JvmField val trackSelector: TrackSelectorState,
    @JvmField val segmentInfo: SegmentInfo,
    @JvmField val sessionState: SessionState,
    @JvmField val scope: CoroutineScope,
    @JvmField val onChanged: SuspendActionList
) : Function1<Any?, Unit> {

    override fun invoke(o: Any?) {
        val state = o as PlaybackState
        val c = controller
        val wasActive = c.isActive()
        val event = state as PlaybackEvent
        // Repeated callbacks with an unchanged active flag return here, so tracking is neither
        // restarted nor stopped and no new task is launched.
        if (wasActive == event.isActive()) {
            return
        }
        val nowActive = event.isActive()
        c.activeState.value = nowActive
        val active = c.isActive()
        val source = streamSource
        val segments = segmentInfo
        if (active && autoPlay && !wasInBackground) {
            ExternalPlaybackTracker.start(playerHandle, c, source, trackSelector, segments)
        } else {
            ExternalPlaybackTracker.stop(c)
        }
        if (event.isActive()) {
            val target = c.currentTarget()
            if (target != null) {
                val task = BackgroundTask(onChanged, source, c, target, segments, null, 3)
                scope.launch(block = task as suspend CoroutineScope.() -> Unit)
            }
        }
        if (!event.isActive()) {
            sessionState.select(null)
        }
    }
}
