package unnamed

import kotlinx.coroutines.CoroutineScope

/** Restarts a tracker session after its settings changed: one pass marked INVALIDATED. */
class PlaybackRestartJob(
    private val tracker: PlaybackTracker,
    private val intervalSeconds: Int,
    private val sessionId: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        tracker.sync(intervalSeconds, sessionId, InvalidationReason.INVALIDATED)
    }
}
