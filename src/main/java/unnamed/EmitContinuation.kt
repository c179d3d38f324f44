/*
 * Records the suspended state of StateCollector.emit between suspensions. On resume it stores the
 * result, sets the sign bit of label and calls emit again with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EmitContinuation(
    val emitter: StateCollector,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var label: Int = 0
    var value: Any? = null
    var collector: Any? = null
    var flow: Any? = null
    var current: Any? = null

    var result: Result<Any?> = Result.success(null)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Using or keeps the lower bits of label intact.
        this.label = this.label or Int.MIN_VALUE
        return emitter.emit(null, this)
    }

}
