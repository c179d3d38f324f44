/*
 * Holds the suspended state of a PreferenceFilterCollector.emit call. invokeSuspend stores the
 * result, sets the sign bit of label and calls emit again with null and this object.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EmitContinuation17(
    private val owner: PreferenceFilterCollector,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var result: Any? = null
    var label: Int = 0
    var savedFirst: Any? = null
    var savedThird: Any? = null
    var savedFourth: Any? = null
    var savedFifth: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        val oldLabel = label
        // The lower bits keep the old label while the sign bit is added, so a label of 2 becomes
        // 0x80000002.
        label = oldLabel or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
