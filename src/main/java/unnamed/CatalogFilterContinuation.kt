/*
 * Holds the suspended state of FlowCollector2.emit. The label records where emit resumes, and the
 * four L$ slots keep its saved locals across the suspension. On resume, invokeSuspend stores the
 * result and re-enters emit with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CatalogFilterContinuation(
    @JvmField val owner: FlowCollector2,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var result: Result<Any?> = Result.success(null)
    @JvmField
    public var label: Int = 0
    @JvmField
    var `L$0`: Any? = null
    @JvmField
    var `L$1`: Any? = null
    @JvmField
    var `L$2`: Any? = null
    @JvmField
    var `L$3`: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit of label marks the re-entry as a resume rather than a fresh call.
        this.label = label or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
