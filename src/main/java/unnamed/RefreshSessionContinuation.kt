/*
 * Keeps the resume point and saved locals of AuthManager.refreshSession. Each resumption stores
 * the incoming result, marks resultFlags, and calls refreshSession again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Holds the suspended state of AuthManager.refreshSession between resumptions.
class RefreshSessionContinuation(
    @JvmField val owner: AuthManager,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var result: Result<Any?> = Result.success(null)
    /**
     * Holds the resume point. The sign bit set in invokeSuspend marks that refreshSession is being
     * re-entered with this object.
     */
    @JvmField var resultFlags: Int = 0
    /**
     * The six locals hold values that refreshSession must keep across a suspension.
     */
    @JvmField var firstLocal: Any? = null
    @JvmField var secondLocal: Any? = null
    @JvmField var thirdLocal: Any? = null
    @JvmField var fourthLocal: Any? = null
    @JvmField var fifthLocal: Any? = null
    @JvmField var sixthLocal: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // The result is stored before re-entry so refreshSession can read it when it continues.
        this.result = result
        resultFlags = resultFlags or Int.MIN_VALUE

        // Re-enters the suspend function with this continuation as its state holder.
        @Suppress("UNCHECKED_CAST")
        val refreshSession = owner::refreshSession as (Continuation<Any?>) -> Any?
        return refreshSession(this)
    }
}
