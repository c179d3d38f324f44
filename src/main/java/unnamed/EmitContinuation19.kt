/*
 * Continuation for a suspending MappingCollector.emit call. The saved fields keep its locals
 * across suspension, and on resumption the result is stored and emit is entered again with this
 * same object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EmitContinuation19(
    val owner: MappingCollector,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {

    var result: Any? = null
    var label: Int = 0
    var savedFlow: Any? = null
    var savedItem: Any? = null
    var savedState: Any? = null
    var savedList: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Setting the sign bit of label marks this re-entry for emit, which receives this
        // continuation.
        label = label or Integer.MIN_VALUE
        return owner.emit(null, this)
    }
}
