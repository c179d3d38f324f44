/*
 * Suspension frame for collector.emit: label and the four saved slots keep emit's state between
 * suspensions. On resumption the frame stores the delivered result and re-enters emit with a null
 * value and itself as continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EmitContinuation10(
    val collector: EmittingCollector,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {

    var label: Int = 0
    var result: Any? = null
    var savedFirst: Any? = null
    var savedSecond: Any? = null
    var savedThird: Any? = null
    var savedFourth: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Setting the top bit leaves the low bits of label unchanged.
        this.label = this.label or Int.MIN_VALUE
        return collector.emit(null, this)
    }
}
