@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation for SuspendCalls.execute: stores the most recent result, sets the
 * resume flag and re-enters SuspendCalls.execute.
 */
class LabelledContinuation2(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var lastValue: Result<Any?> = Result.success(null)
    var stateFlags: Int = 0

    /**
     * Stores the result first, then ORs in Int.MIN_VALUE so only the sign bit changes, and
     * re-enters SuspendCalls.execute with this continuation.
     */
    override fun invokeSuspend(value: Result<Any?>): Any? {
        this.lastValue = value
        this.stateFlags = this.stateFlags or Int.MIN_VALUE
        return SuspendCalls.execute(null, this)
    }
}
