package unnamed

import kotlin.coroutines.Continuation

/** A helper whose suspending [execute] and [resume] steps resume on their continuations. */
interface SuspendHelper {
    fun execute(continuation: Continuation<Any?>): Any?

    fun resume(started: Boolean, continuation: Continuation<Any?>): Any?

    companion object {
        fun resume(owner: SuspendHelper, started: Boolean, continuation: Continuation<Any?>): Any? =
            owner.resume(started, continuation)
    }
}
