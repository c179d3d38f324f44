/*
 * Holds the saved state of a suspended LibraryRepositoryImpl.removeFromList call. When resumed,
 * invokeSuspend records the result, flags label and calls removeFromList again with this object,
 * so the call continues from its saved label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class RefreshSuspendContinuation(val owner: LibraryRepositoryImpl, impl: ContinuationImpl?) : ContinuationImpl(impl) {
    var state: Any? = null
    var argument: Any? = null
    var result: Any? = null
    var label: Int = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sign bit marks the call as being resumed
        label = label or Int.MIN_VALUE
        return owner.removeFromList(null, null, this)
    }
}
