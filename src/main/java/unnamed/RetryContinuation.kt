/*
 * Saves the locals of PagedLoader.load between suspensions: typed slots for the request, key,
 * entry and outcome, two untyped slots, one int, the last result and the resume label. On resume
 * it records the result, flags the label and calls load again with null arguments, so load reads
 * its values from this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class RetryContinuation(
    @JvmField val owner: PagedLoader,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    @JvmField var `L$0`: LoadRequest? = null
    @JvmField var `L$1`: LoadKey? = null
    @JvmField var `L$2`: Any? = null
    @JvmField var `L$3`: LoadEntry? = null
    @JvmField var `L$4`: LoadOutcome? = null
    @JvmField var `L$5`: Any? = null
    @JvmField var `I$0`: Int = 0
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The state machine reads the raw result value.
        this.result = result.value
        // Marks the call as a resumption.
        label = label or Int.MIN_VALUE
        return owner.load(null, null, null, null, null, this)
    }
}
