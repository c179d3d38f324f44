/*
 * Saves the state of a suspended LibraryPreferences.load call, including a Ref.ObjectRef that
 * holds a variable shared across suspension points. On resume, invokeSuspend stores the result,
 * flags label and calls load again with 0, null and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class SuspendCallContinuation6(val owner: LibraryPreferences, impl: ContinuationImpl?) : ContinuationImpl(impl) {
    var state: Any? = null
    var ref: Ref.ObjectRef<Any?>? = null
    var result: Any? = null
    var label: Int = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sign bit marks the call as being resumed
        label = label or Int.MIN_VALUE
        return owner.load(0, null, this)
    }
}
