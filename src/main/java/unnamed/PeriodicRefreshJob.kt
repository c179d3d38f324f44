/*
 * Runs one of two tasks chosen by mode: mode 0 collects the owner's repository events, and any
 * other mode calls refresh repeatedly on a fixed delay.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PeriodicRefreshJob(
    val mode: Int,
    val owner: ServiceRegistry2
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> owner.repository.events.collect(EventCollector(owner))
            else -> {
                // Refresh every 15 minutes.
                while (true) {
                    // 15 * 60 * 1000 = 900,000 ms, and delay throws when the coroutine is
                    // cancelled, which ends the loop.
                    delay(15 * 60 * 1000L)
                    owner.refresh(0L, 0L, "periodic")
                }
            }
        }
    }
}
