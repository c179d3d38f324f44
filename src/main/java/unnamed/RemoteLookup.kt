package unnamed

import kotlin.coroutines.Continuation

/** Another version's remote lookup whose suspending lookup StateContinuation4 resumes. */
interface RemoteLookup {
    /** Looks up [first], [second] and [third]; returns the result or COROUTINE_SUSPENDED. */
    fun lookup(first: Any?, second: Any?, third: Any?, continuation: Continuation<Any?>): Any?
}
