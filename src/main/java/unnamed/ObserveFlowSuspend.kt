/*
 * Suspending block: mode 0 collects the owner's source updates into a MultiCollector, and any
 * other mode calls owner.refresh(false).
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class ObserveFlowSuspend(
    val owner: StreamOwner,
    val mode: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                // collect suspends until the updates flow completes or the coroutine is cancelled.
                owner.source.updates.collect(MultiCollector(owner, 4))
            }
            else -> {
                owner.refresh(false)
            }
        }
    }
}
