package unnamed

import kotlin.coroutines.Continuation

/** Another version's step listener whose suspending advance StepContinuation resumes. */
interface EventListener2 {
    /** Advances to step [index]; [flag] is the step's flag; returns the result or COROUTINE_SUSPENDED. */
    fun advance(index: Int, flag: Boolean, continuation: Continuation<Any?>): Any?
}
