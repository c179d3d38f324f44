/*
 * Carries state across suspensions of WatchPartyManager.notifyMemberJoined; on resume it records
 * the result, sets the top bit of label and re-enters that method with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class DelegatingContinuation(
    val owner: WatchPartyManager,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var memberId: String? = null
    var event: PartyEvent? = null
    var iteratorRef: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.iteratorRef = result
        this.label = label or (java.lang.Integer.MIN_VALUE)
        // Whatever notifyMemberJoined returns, including COROUTINE_SUSPENDED, goes back unwrapped.
        return owner.notifyMemberJoined(null, this)
    }
}
