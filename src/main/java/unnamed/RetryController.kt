package unnamed

import kotlin.coroutines.Continuation

/** Another version's retry controller whose suspending retry RetryContinuation2 runs. */
interface RetryController {
    /** Retries with [value]; returns the outcome or COROUTINE_SUSPENDED. */
    fun retry(value: Long, continuation: Continuation<Any?>): Any?

    companion object {
        /** The static form that the decompiled callers use. */
        fun retry(controller: RetryController, value: Long, continuation: Continuation<Any?>): Any? =
            controller.retry(value, continuation)
    }
}
