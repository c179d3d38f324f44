package unnamed

import kotlin.coroutines.Continuation

/** Holds an HTTP client; [beforeRequest] runs before each request it sends ([OnRequestInterceptor]). */
interface HttpClientHolder {
    fun beforeRequest()

    /** Its suspending request step, which resumes on a [SuspendStateMachine]. */
    fun execute(continuation: Continuation<Any?>): Any?
}
