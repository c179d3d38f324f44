/*
 * Resume record for a suspended EmitCollector.emit call. It holds a step label, four spill slots
 * and the last result, and hands itself back to emit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EmitContinuation6(
    val owner: EmitCollector,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var resumeLabel = 0
    var spilledA: Any? = null
    var spilledB: Any? = null
    var spilledC: Any? = null
    var spilledD: Any? = null
    var suspendResult: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        suspendResult = result
        // Sets the sign bit while keeping the stored step in the lower bits, then calls emit again
        // with a null value.
        resumeLabel = resumeLabel or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
