/*
 * Runs one of two jobs on a playback session's screen state. Kind 0 collects distinct values from
 * FlowMapper over screenState and restarts SuspendActionLambda3 on each new one. Any other kind
 * waits 1.6 seconds and then removes streams whose status is ERROR.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

class PollingSuspendLambda(
    private val owner: PlaybackSession,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                FlowMapper(owner.screenState, 15)
                    .distinctUntilChanged()
                    .collectLatest(SuspendActionLambda3(15, owner, null))
            }
            else -> {
                delay(1600L)
                // Drop streams that ended in an error.
                while (true) {
                    val current = owner.screenState.value
                    val removed = current.streams.filterNot {
                        it.status == StreamStatus.ERROR
                    }
                    // When nothing was removed, the current object is kept so the write leaves the
                    // state as it was.
                    val next = if (removed.size == current.streams.size) {
                        current
                    } else {
                        current.copy(streams = removed)
                    }
                    // This fails if another writer changed the state after it was read, and the
                    // loop then rereads and filters again so that change is not lost.
                    if (owner.screenState.compareAndSet(current, next)) {
                        return
                    }
                }
            }
        }
    }
}
