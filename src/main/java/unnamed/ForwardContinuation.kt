/*
 * Holds the suspended state of Forwarding.forward: target, source and the handled flag are kept
 * across suspension, and invokeSuspend stores the result, sets the sign bit of label and re-enters
 * forward with null arguments, so forward reads its state from this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

/**
 * Continuation state of [Forwarding.forward]: its spilled locals, the last result and the resume label.
 */
class ForwardContinuation(
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var target: ForwardTarget? = null
    var source: ForwardSource? = null
    var handled: Ref.BooleanRef? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return Forwarding.forward(null, null, null, null, this)
    }
}
