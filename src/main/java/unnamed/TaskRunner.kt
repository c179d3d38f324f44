package unnamed

import kotlin.coroutines.Continuation

/** A runner whose suspending [run] resumes on a [FlowSuspendContinuation]. */
interface TaskRunner {
    fun run(first: Long, second: Long, continuation: Continuation<Any?>): Any?
}
