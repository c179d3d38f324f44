/*
 * Holds the suspended state of ProfileStateManager.updateProfileState between suspensions: three
 * saved locals, the last result and the resume label. On resume it stores the result, flags the
 * label, and calls the method again with null arguments, so the method reads its state from this
 * object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ProfileStateContinuation(
    @JvmField val owner: ProfileStateManager,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    @JvmField var `L$0`: Any? = null
    @JvmField var `L$1`: Any? = null
    @JvmField var `L$2`: Any? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The state machine reads the raw result value.
        this.result = result.value
        // Marks the call as a resumption.
        label = label or Int.MIN_VALUE
        return ProfileStateManager.updateProfileState(owner, null, null, this)
    }
}
