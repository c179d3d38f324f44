/*
 * Keeps the resume point and saved locals of RemoteLookup.lookup. Each resumption stores the
 * incoming result, sets the sign bit of resultFlags and calls lookup again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Holds the suspended state of RemoteLookup.lookup between resumptions.
class StateContinuation4(
    @JvmField val owner: RemoteLookup,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Result<Any?> = Result.success(null)
    /**
     * The sign bit marks a resumption rather than a fresh call. The other bits hold the resume
     * point.
     */
    @JvmField var resultFlags: Int = 0
    @JvmField var firstLocal: Any? = null
    @JvmField var secondLocal: Any? = null
    @JvmField var thirdLocal: Any? = null
    @JvmField var fourthLocal: Any? = null
    @JvmField var fifthLocal: Any? = null
    @JvmField var sixthLocal: Any? = null

    /**
     * The three leading arguments are passed as null. This object carries the saved locals and the
     * result.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        resultFlags = resultFlags or Int.MIN_VALUE

        // Re-enters the suspend function with this continuation as its state holder.
        @Suppress("UNCHECKED_CAST")
        val lookup = owner::lookup as (Any?, Any?, Any?, Continuation<Any?>) -> Any?
        return lookup(null, null, null, this)
    }
}
