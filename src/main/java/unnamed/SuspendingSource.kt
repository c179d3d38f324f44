package unnamed

import kotlin.coroutines.Continuation

/** A source whose suspending [execute] resumes on a [ContinuationStateMachine]. */
interface SuspendingSource<T> {
    fun execute(first: Any?, second: Any?, third: Any?, continuation: Continuation<Any?>): Any?
}
