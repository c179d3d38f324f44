/*
 * Resumes EventListener2.advance by calling it again with placeholder arguments and this
 * continuation; savedIndex and savedFlag hold the real values across the suspension.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class StepContinuation(
    val listener: EventListener2,
    d: ContinuationImpl?,
) : ContinuationImpl(d) {
    var savedIndex: Int = 0
    var savedFlag: Boolean = false
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(p1: Result<Any?>): Any? {
        result = p1.value
        label = label or Int.MIN_VALUE
        return listener.advance(0, false, this)
    }
}
