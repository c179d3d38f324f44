/*
 * Holds the suspended state of `TrackPreferenceDataStore.load`, including the spilled `key`. On
 * resumption it stores the result, marks `label`, and calls `load` again with itself as the
 * continuation.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class LoadContinuation(
    val owner: TrackPreferenceDataStore,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    
    var key: String? = null
    
    var result: Any? = null
    
    var label: Int = 0
    
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit tells `load` it is being resumed rather than called fresh.
        label = label or Int.MIN_VALUE
        return owner.load(null, this)
    }
}
