/*
 * Keeps the state of a MappingCollector.emit call that suspended, with the resume step in state
 * and four saved values for emit to pick up. When resumed, invokeSuspend stores the outcome in
 * result and calls emit again with a null value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EmitContinuation26(
    @JvmField val downstream: MappingCollector,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var result: Result<Any?> = Result.success(null)

    @JvmField
    var state: Int = 0

    @JvmField
    var savedFlow: Any? = null

    @JvmField
    var savedCollector: Any? = null

    @JvmField
    var savedItem: Any? = null

    @JvmField
    var savedValue: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The top bit is set while the lower bits of state stay as they were.
        this.state = this.state or Int.MIN_VALUE
        // Re-enters emit with this continuation so it resumes from the saved state.
        return (this.downstream::emit as (Any?, Continuation<Any?>) -> Any?)(null, this)
    }
}
