// ContinuationImpl is internal to the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Suspension frame for RequestOwner.execute: callback, state and stage carry values across a
 * suspension, and result holds the outcome it resumed with.
 */
class ResumeContinuation6(
    private val owner: RequestOwner,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var callback: Function1<*, *>? = null
    var state: Any? = null
    var resumeFlags = 0
    var stage: Int = 0
    var result: Result<Any?>? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit is set before execute is called again with null and 0, so execute receives
        // this frame marked and reads its saved state from it.
        this.resumeFlags = this.resumeFlags or Int.MIN_VALUE
        return owner.execute(null, 0, this)
    }
}
