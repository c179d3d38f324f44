/*
 * Holds the suspended state of SuspendingTask's step. savedValue keeps a value across a
 * suspension. On resume, invokeSuspend stores the result, sets the sign bit of resultState and
 * calls the static runStep with the owner and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendContinuation8(val owner: SuspendingTask, continuation: ContinuationImpl?) : ContinuationImpl(continuation) {
    var savedValue: Any? = null

    var result: Any? = null

    var resultState: Int = 0

    // Stores the resumed value, flags the resume and re-enters the owner's step
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.resultState = this.resultState or Integer.MIN_VALUE
        // The owner is passed explicitly because runStep is called statically.
        return SuspendingTask.runStep(this.owner, this)
    }
}
