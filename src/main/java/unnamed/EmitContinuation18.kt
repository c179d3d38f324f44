// ContinuationImpl is internal to the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Suspension frame for PreferenceFilterCollector.emit: the spilled fields keep values across a
 * suspension, and result holds the outcome it resumed with.
 */
class EmitContinuation18(
    private val owner: PreferenceFilterCollector,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var spilledValue: Any? = null
    var spilledCollector: Any? = null
    var spilledFlow: Any? = null
    var spilledItem: Any? = null
    var resumeFlags = 0
    var result: Result<Any?>? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit of resumeFlags is set before emit is called again with a null value, so
        // emit gets back this same frame with the flag marked and reads its saved state from it.
        this.resumeFlags = this.resumeFlags or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
