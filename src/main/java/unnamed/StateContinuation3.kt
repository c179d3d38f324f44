/*
 * Holds resume state for WatchPartyRpcClient.fetchWatchPartyClock. On resumption it stores the
 * incoming result, sets the sign bit of label, and calls that function again with itself.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class StateContinuation3(
    val owner: WatchPartyRpcClient,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label:  Int = 0

    override fun invokeSuspend(p1: Result<Any?>): Any? {
        result = p1.value
        label = label or Int.MIN_VALUE
        return owner.fetchWatchPartyClock(this)
    }
}
