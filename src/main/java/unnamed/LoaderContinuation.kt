@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Holds the suspended state of ResultOwner.load between resumptions.
class LoaderContinuation(
    @JvmField val owner: ResultOwner,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    /**
     * Value the coroutine was resumed with, read on re-entry.
     */
    var result: Result<Any?> = Result.success(null)
    @JvmField var label: Int = 0
    @JvmField var firstLocal: Any? = null
    @JvmField var flag: Boolean = false
    @JvmField var secondLocal: Any? = null
    @JvmField var thirdLocal: Any? = null
    /**
     * These fields keep the suspended call's locals across suspension points.
     */
    @JvmField var index: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit while keeping the lower bits, so re-entry can tell a resumption from a
        // fresh call.
        label = label or Int.MIN_VALUE

        // Re-enters the suspend function with this continuation as its state holder.
        @Suppress("UNCHECKED_CAST")
        val load = owner::load as (Any?, Boolean, Int, Continuation<Any?>) -> Any?
        // COROUTINE_SUSPENDED is returned unchanged, so the caller suspends too.
        return load(null, false, 0, this)
    }
}
