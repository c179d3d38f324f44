package unnamed

import kotlin.coroutines.Continuation

/** Another version's loader whose suspending load StateMachineContinuation3 resumes. */
interface Loader {
    /** Loads from the four arguments; returns the result or COROUTINE_SUSPENDED. */
    fun load(first: Any?, second: Any?, third: Any?, fourth: Any?, continuation: Continuation<Any?>): Any?
}
