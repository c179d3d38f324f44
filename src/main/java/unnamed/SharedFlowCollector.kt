/*
 * Runs one of two jobs for an AccessManager. Kind 0 checks access every 900,000 ms (fifteen
 * minutes) until the scope is cancelled. Any other kind collects auth updates into an
 * AccessEventCollector.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class SharedFlowCollector(private val kind: Int, private val owner: AccessManager) {
    suspend fun invoke(scope: CoroutineScope) = when (kind) {
        0 -> {
            while (scope.isActive) {
                owner.checkAccess()
                delay(15 * 60 * 1000L)
            }
        }
        else -> owner.authManager.updates.collect(AccessEventCollector(owner, scope))
    }
}
