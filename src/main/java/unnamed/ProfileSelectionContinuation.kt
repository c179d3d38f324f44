/*
 * Keeps the locals of ProfileManager.selectProfile, including a UserProfile and an int, across a
 * suspension. On resume it saves the result, sets the top bit of label and calls selectProfile
 * again with three nulls and itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import com.sysalin.tv.domain.model.UserProfile
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ProfileSelectionContinuation(val owner: ProfileManager, completion: ContinuationImpl?) :
    ContinuationImpl(completion) {
    var `L$0`: Any? = null
    var `L$1`: Any? = null
    var `L$2`: Any? = null
    var `L$3`: Any? = null
    var `L$4`: Any? = null
    var profile: UserProfile? = null
    var `I$0` = 0
    var result: Result<Any?> = Result.success(null)
    var label = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or kotlin.Int.MIN_VALUE
        return owner.selectProfile(null, null, null, this) as Any?
    }
}
