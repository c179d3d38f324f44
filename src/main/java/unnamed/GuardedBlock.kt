package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.Continuation

/** The block that [SingleFlightGuard.runExclusive] runs: [function] under the guard's lock, one run at a time. */
class GuardedBlock<T>(
    private val guard: SingleFlightGuard,
    private val function: suspend () -> T,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> T {
    override suspend fun invoke(scope: CoroutineScope): T = guard.lock.withLock { function() }
}
