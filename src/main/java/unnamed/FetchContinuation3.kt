/*
 * Holds the suspended state of StreamLinkCacheDataStore.fetch across a suspension, in fields such
 * as the lock, a timestamp and two intermediate values. When resumed, it stores the incoming
 * result and calls fetch again, passing itself.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FetchContinuation3(
    val owner: StreamLinkCacheDataStore,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var value: Any? = null
    var first: Any? = null
    var second: Any? = null
    var mutex: CacheLock? = null
    var timestamp: Long = 0L
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit of label marks this call as a resume rather than a fresh call. The
        // 0L and null arguments below are placeholders.
        this.label = this.label or java.lang.Integer.MIN_VALUE
        return owner.fetch(0L, null, this)
    }
}
