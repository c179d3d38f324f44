/*
 * Continuation object for PageLoader.load, with fields for key, page, limit, forceRefresh, result
 * and label. On resume it records the result and re-enters load with null arguments and itself.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

public class ResumingContinuation(val owner: PageLoader, impl: ContinuationImpl) : ContinuationImpl(impl) {
    public var key: String? = null
    public var page: Int? = null
    public var limit: Int? = null
    public var forceRefresh: Boolean = false
    public var result: Any? = null
    public var label: Int = 0

    override fun invokeSuspend(value: Result<Any?>): Any? {
        this.result = value.value
        // OR-ing in Int.MIN_VALUE sets the sign bit and keeps the low bits, so label 1 becomes
        // 0x80000001.
        this.label = this.label or Int.MIN_VALUE
        return owner.load(null, null, null, false, this)
    }
}
