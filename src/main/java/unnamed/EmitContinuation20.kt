/*
 * Continuation frame for ValueCollector.emit, holding the state label, the latest resume result
 * and four untyped slots savedA to savedD that this class never reads itself. invokeSuspend stores
 * the result, sets the label's sign bit and calls emit again with a null value and this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EmitContinuation20(
    val owner: ValueCollector,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    var label: Int = 0
    var result: Result<Any?> = Result.success(null)
    var savedA: Any? = null
    var savedB: Any? = null
    var savedC: Any? = null
    var savedD: Any? = null

    public override fun invokeSuspend(
        result: Result<Any?>
    ): Any? {
        this.result = result
        // Sign bit tells the owner that this continuation is being resumed.
        this.label = this.label or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
