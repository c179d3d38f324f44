package unnamed

import kotlin.coroutines.Continuation

/** An owner whose suspending [handle] step resumes on a [SuspendContinuation]. */
interface SuspendHandler {
    fun handle(first: Any?, second: Any?, continuation: Continuation<Any?>): Any?

    companion object {
        fun handle(owner: SuspendHandler, first: Any?, second: Any?, continuation: Continuation<Any?>): Any? =
            owner.handle(first, second, continuation)
    }
}
