package unnamed

import kotlin.coroutines.Continuation

/** A task whose suspending [execute] and [runStep] resume on a [SuspendContinuation3] / [SuspendContinuation8]. */
interface SuspendingTask {
    fun execute(continuation: Continuation<Any?>): Any?

    fun runStep(continuation: Continuation<Any?>): Any?

    companion object {
        fun runStep(owner: SuspendingTask, continuation: Continuation<Any?>): Any? = owner.runStep(continuation)
    }
}
