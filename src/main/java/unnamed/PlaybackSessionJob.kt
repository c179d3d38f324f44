package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

/**
 * A sync job of one tracker session: with a [reason] it is the one pass that opens the session,
 * without one it repeats a pass every [intervalSeconds] (at least one second) until cancelled.
 */
class PlaybackSessionJob(
    private val tracker: PlaybackTracker,
    private val intervalSeconds: Int,
    private val sessionId: Int,
    private val reason: InvalidationReason? = null,
) : suspend () -> Unit {
    override suspend fun invoke() {
        if (reason != null) {
            tracker.sync(intervalSeconds, sessionId, reason)
            return
        }
        while (coroutineContext.isActive) {
            delay(intervalSeconds.coerceAtLeast(1) * 1000L)
            tracker.sync(intervalSeconds, sessionId, null)
        }
    }
}
