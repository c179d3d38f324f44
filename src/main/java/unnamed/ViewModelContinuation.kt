/*
 * Keeps the suspended state of switchProfile between resumptions. On resume it saves the incoming
 * result, sets the top flag bit and calls switchProfile again, passing itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.flow.MutableStateFlow

// Continuation state for ProfileSwitchController.switchProfile.
class ViewModelContinuation(
    val owner: ProfileSwitchController,
    impl: ContinuationImpl?
) : ContinuationImpl(impl) {
    var stateFlow: MutableStateFlow<Any?>? = null
    var result: Result<Any?> = Result.success(null)
    var continuationFlags: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // ORing in Int.MIN_VALUE sets only the sign bit and leaves any lower bits already in
        // continuationFlags as they were.
        continuationFlags = continuationFlags or Int.MIN_VALUE
        return ProfileSwitchController.switchProfile(owner, false, this)
    }
}
