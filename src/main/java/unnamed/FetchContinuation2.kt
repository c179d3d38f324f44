/*
 * Holds the suspended state of WatchPartyViewModel.sendStateRequest. On resume it stores the
 * result and sets the sign bit of flags, then re-enters sendStateRequest with a null argument and
 * itself as continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class FetchContinuation2(
    val owner: WatchPartyViewModel,
    impl: ContinuationImpl?,
) : ContinuationImpl(impl) {
    var firstArg: Any? = null
    var secondArg: Any? = null
    var result: Any? = null
    var flags: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        flags = flags or Int.MIN_VALUE
        return owner.sendStateRequest(null, this)
    }
}
