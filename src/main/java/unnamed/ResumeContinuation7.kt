/*
 * Continuation that, on resumption, stores the raw result, sets the top bit of state while keeping
 * its lower bits, and re-enters MutexOwner.acquireLock with itself. The suppressions allow
 * extending ContinuationImpl and reading Result's internal value.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumeContinuation7(
    private val owner: MutexOwner,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var pending: Any? = null
    var state: Int = 0

    override fun invokeSuspend(rv: Result<Any?>): Any? {
        result = rv.value
        state = state or Int.MIN_VALUE
        return owner.acquireLock(this)
    }
}
