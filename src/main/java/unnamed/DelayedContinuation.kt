/*
 * Keeps the suspended state of SimklRelatedService.request, a string in L$0 and a long in J$0,
 * plus the resume label. invokeSuspend records the result and re-enters request with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class DelayedContinuation(
    val owner: SimklRelatedService,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var `L$0`: String? = null
    var `J$0`: Long = 0
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flags the resumption so the suspend function reuses this continuation.
        label = label or Int.MIN_VALUE
        // The resumed call reads its saved string and long from this continuation.
        return SimklRelatedService.request(owner, null, 0L, this)
    }
}
