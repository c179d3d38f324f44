/*
 * Holds the saved state of a suspended FlowEmitter.emit call so that the call can be resumed
 * through this object. The label and the spilled slots keep values across a suspension, and
 * invokeSuspend re-enters emit with them.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.flow.FlowCollector

class EmitContinuation7(private val owner: FlowEmitter, completion: Continuation<Any?>?) : ContinuationImpl(completion) {

    var result: Any? = null
    var label: Int = 0
    /**
     * The spilled slots are plain mutable holders for values that must outlive a suspension.
     * Nothing in this class reads them.
     */
    var spilledTarget: Any? = null
    var spilledValue: Any? = null
    var spilledItem: Any? = null
    var spilledState: Any? = null
    var spilledCollector: FlowCollector<*>? = null
    var spilledSlotA: Any? = null
    var spilledSlotB: Any? = null
    var spilledSlotC: Any? = null
    var spilledSlotD: Any? = null
    var spilledSlotE: Any? = null
    var spilledIndex: Int = 0

    override fun invokeSuspend(p1: Result<Any?>): Any? {
        this.result = p1
        // ORing in Int.MIN_VALUE sets only the sign bit and keeps the low bits of label, so label
        // 2 becomes Int.MIN_VALUE or 2. Emit is then called again with a null value and this
        // object, so the value argument carries no state on resume.
        this.label = this.label or Int.MIN_VALUE
        return this.owner.emit(null, this)
    }
}
