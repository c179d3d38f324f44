/*
 * Continuation that holds a suspended call's saved values; on resume it stores the result, flags
 * label and re-enters the owner's continueState with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StateContinuation(
    private val owner: ContinuationOwner,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {
    var label: Int = 0
    var savedTarget: Any? = null
    var savedArg: Any? = null
    var savedResult: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        savedResult = result.value
        // OR sets the top bit and keeps the state number, e.g. 1 becomes Int.MIN_VALUE + 1.
        label = label or Int.MIN_VALUE
        return owner.continueState(null, this)
    }
}
