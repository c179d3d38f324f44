/*
 * Continuation that re-enters owner.execute when resumed. It stores the resumed result and sets
 * the label flag, then restarts the call with itself as continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendResultContinuation(
    val owner: MetaRepositoryOwner,
    continuation: Continuation<Any?>
) : ContinuationImpl(continuation) {
    var action: Function1<*, *>? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flag the resumed state so the suspend function continues with this continuation
        label = label or Int.MIN_VALUE
        // Runs execute directly on the current thread and returns its value, or
        // COROUTINE_SUSPENDED if it suspends again.
        return (owner::execute).startCoroutineUninterceptedOrReturn(null, this)
    }
}
