/*
 * Holds suspended state for SimklAuthRepository.requestToken, with fields for a query and a
 * credentials snapshot. On resume it saves the result and sets the top bit of flags, then calls
 * requestToken again with null arguments and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class LookupContinuation(
    val owner: SimklAuthRepository,
    impl: ContinuationImpl?,
) : ContinuationImpl(impl) {
    var query: String? = null
    var request: CredentialsSnapshot? = null
    var result: Any? = null
    var flags: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        flags = flags or Int.MIN_VALUE
        return owner.requestToken(null, null, this)
    }
}
