package unnamed

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Lets one refresh run at a time. A caller that waited while another ran checks [shouldRun]
 * again, so a refresh that the other run made unneeded is skipped.
 */
class RetryPolicy {
    private val mutex = Mutex()

    suspend fun execute(generation: Long, shouldRun: () -> Any?, block: suspend () -> Unit) {
        mutex.withLock {
            if (shouldRun() == true) block()
        }
    }
}
