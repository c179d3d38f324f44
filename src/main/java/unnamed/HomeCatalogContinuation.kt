/*
 * Keeps the suspended state of WatchProgressStore.refresh across suspensions: three untyped slots,
 * two list slots, an int and a long, plus the resume label. invokeSuspend saves the delivered
 * result and re-enters refresh with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class HomeCatalogContinuation(
    val owner: WatchProgressStore,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var `L$0`: Any? = null
    var `L$1`: Any? = null
    var `L$2`: Any? = null
    var `L$3`: List<*>? = null
    var `L$4`: List<*>? = null
    var `I$0`: Int = 0
    var `J$0`: Long = 0
    var result: Result<Any?> = Result.success(null)
    /**
     * Chooses the suspension point refresh resumes at; the sign bit marks reuse.
     */
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flags the resumption so the suspend function reuses this continuation.
        label = label or Int.MIN_VALUE
        return owner.refresh(null, this)
    }
}
