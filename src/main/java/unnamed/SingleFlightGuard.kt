/*
 * Pairs an atomic slot with a Mutex, and runExclusive runs a suspend function through GuardedBlock
 * with this guard, inside a new coroutineScope.
 */
@file:Suppress("UNCHECKED_CAST")

package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex

class SingleFlightGuard {
    val current: AtomicReference<Any?> = AtomicReference(null)
    val lock: Mutex = Mutex()

    companion object {
        @JvmStatic
        suspend fun <T> runExclusive(guard: SingleFlightGuard, function: suspend () -> T): T {
            val mode = ExecutionMode.Default
            return coroutineScope(GuardedBlock(guard, function, null) as suspend CoroutineScope.() -> T)
        }
    }
}
