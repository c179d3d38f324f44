/*
 * Launches a SeekTask with the timeout's packed offset in parent, then suspends on the session's
 * execute.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun DelayedLaunchLambda(
    snapshotFlow: n45<Any?>,
    coroutineScope: o35,
    storage: PlaybackSession,
    timeoutDurationOffset: PositionOffset,
    parent: CoroutineScope
) {
    val timeoutTask = SeekTask(snapshotFlow, timeoutDurationOffset.packedValue, coroutineScope)
    parent.launch(block = timeoutTask)

    // When execute returns, a ResyncTask is launched with its result. The cast throws for any
    // session that is not a PlaybackSessionImpl.
    val awaitedResult = (storage as PlaybackSessionImpl).execute()
    val followUpTask = ResyncTask(snapshotFlow, awaitedResult, coroutineScope)
    parent.launch(block = followUpTask)
}
