@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation of AsyncResolver.resolve; re-enters it when resumed.
class DelegatingContinuation3(
    val owner: AsyncResolver,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

    var savedValue: String? = null
    var result: Any? = null
    var resumeMask: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Keep the raw result representation, as a compiled continuation does
        this.result = result.value
        // The sign bit marks this call as a resumption, so resolve continues from its saved state
        // instead of starting again.
        resumeMask = resumeMask or Int.MIN_VALUE
        return owner.resolve(null, this)
    }
}
