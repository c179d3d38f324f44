/*
 * Holds the state of a suspended EmitCollector.emit call. On resume it stores the Result's raw
 * value in result, sets the sign bit of label so the call counts as a resumption, and calls emit
 * again with itself, so emit continues from label and the captured fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EmitContinuation21(
    @JvmField val collector: EmitCollector,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0
    @JvmField var capturedG: Any? = null
    @JvmField var capturedI: Any? = null
    @JvmField var capturedJ: Any? = null
    @JvmField var capturedK: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or Int.MIN_VALUE
        return this.collector.emit(null, this)
    }
}
