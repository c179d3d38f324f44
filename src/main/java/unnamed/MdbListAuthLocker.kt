package unnamed

import kotlin.coroutines.Continuation

/** Takes the MDBList sign-in lock; [lock] is re-entered by [MutexLockContinuation4]. */
interface MdbListAuthLocker {
    fun lock(owner: Any?, continuation: Continuation<*>): Any?
}
