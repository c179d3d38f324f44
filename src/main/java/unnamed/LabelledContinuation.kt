/*
 * Holds continuation state for a suspending showOrLoadAd call. On resume, it stores the result,
 * sets the sign bit of label and calls showOrLoadAd again with itself.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class LabelledContinuation(
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The low bits are kept, so label 2 becomes 0x80000002.
        label = label.toInt() or Int.MIN_VALUE
        return showOrLoadAd(null, null, this@LabelledContinuation)
    }
}
