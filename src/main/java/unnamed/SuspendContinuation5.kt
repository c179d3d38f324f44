/*
 * Continuation that resumes a suspended loadRows call on its owner: each resume stores the result,
 * sets the sign bit of stateBits, and re-enters loadRows with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendContinuation5(
    val owner: CatalogRowRepository,
    impl: ContinuationImpl?,
) : ContinuationImpl(impl) {
    var stateBits: Int = 0
    var result: Any? = null
    var suspendResult: Result<Any?> = Result.success(null)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.suspendResult = result
        this.stateBits = this.stateBits or Int.MIN_VALUE
        return this.owner.loadRows(null, this)
    }
}
