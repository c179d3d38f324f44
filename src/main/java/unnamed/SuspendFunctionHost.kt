package unnamed

import kotlin.coroutines.Continuation

/** Another version's host of the suspending process that StateMachineContinuation2 resumes. */
interface SuspendFunctionHost {
    /** Processes [first] and [second]; returns the result or COROUTINE_SUSPENDED. */
    fun process(first: Any?, second: Any?, continuation: Continuation<Any?>): Any?
}
