@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of [CallOwner.resume]: keeps the values saved across suspension, stores
 * the result and re-enters [CallOwner.resume] with this frame.
 */
class CallContinuation(
    val caller: CallOwner,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    /**
     * The saved slots carry values across suspension; label tells resume where to continue.
     */
    var saved0: Any? = null
    var saved1: Any? = null
    var saved2: Any? = null
    var result: Any? = null
    var label: Int = 0
    public override fun invokeSuspend(value: Result<Any?>): Any? {
        // Stored first so resume can read the result from this frame.
        this.result = value
        // High bit marks re-entry from a resumed continuation.
        this.label = this.label or Int.MIN_VALUE
        return caller.resume(null, this)
    }
}
