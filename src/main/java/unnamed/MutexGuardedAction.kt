package unnamed

import kotlin.coroutines.Continuation

/** An action that runs under a mutex; [perform] is re-entered by [MutexLockContinuation3]. */
interface MutexGuardedAction {
    fun perform(first: Any?, second: Any?, continuation: Continuation<*>): Any?
}
