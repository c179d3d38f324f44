package unnamed

import kotlin.coroutines.Continuation

/** Takes a mutex; [acquireLock] is re-entered by [ResumeContinuation7]. */
interface MutexOwner {
    fun acquireLock(continuation: Continuation<*>): Any?
}
