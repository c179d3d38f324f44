/*
 * On resumption it stores the raw result and sets the top bit of resumeFlags without touching its
 * lower bits. It then re-enters TrailerService.resumeCall with 0, null and itself. The file
 * suppressions allow extending ContinuationImpl and reading Result's internal value.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class TrailerCallContinuation(
    private val owner: TrailerService,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var stateA: Any? = null
    var stateB: Any? = null
    var result: Any? = null
    var label: Int = 0
    var resumeFlags: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        resumeFlags = resumeFlags or Int.MIN_VALUE
        return owner.resumeCall(0, null, this)
    }
}
