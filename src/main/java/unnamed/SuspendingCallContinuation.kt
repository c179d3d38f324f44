@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

/**
 * Continuation for [SizeChangeListener.handleSuspend]: keeps the resumed result,
 * a captured reference and the resume flag across suspension.
 */
class SuspendingCallContinuation(val owner: SizeChangeListener, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    var item: Ref.ObjectRef<*>? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(p0: Result<Any?>): Any? {
        result = p0.value
        // Setting the top bit tells handleSuspend that this is a resume, not a fresh call.
        label = label or Int.MIN_VALUE
        return owner.handleSuspend(this)
    }
}
