/*
 * Holds the suspended state of ItemCreator.create: three L$ slots keep values across a suspension,
 * label marks the resume point, and invokeSuspend stores the incoming result and calls create
 * again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CreateContinuation(
    val owner: ItemCreator,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var `L$0`: Any? = null
    var `L$1`: Any? = null
    var `L$2`: Any? = null
    var result: Result<Any?> = Result.success(null)
    /**
     * Selects which suspension point create resumes at; its sign bit carries the reuse flag set
     * below.
     */
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flags the resumption so the suspend function reuses this continuation.
        label = label or Int.MIN_VALUE
        return owner.create(null, this)
    }
}
