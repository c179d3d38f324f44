/*
 * Resumes RetryHandler.execute: each call to invokeSuspend saves the incoming result in lastResult
 * and ORs Int.MIN_VALUE into stateFlags. That sets only the sign bit, so 2 becomes Int.MIN_VALUE +
 * 2. It then calls execute with two nulls and this object, and returns whatever execute returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

/**
 * Continuation for RetryHandler.execute: stores the resumed result, sets the
 * resume flag and re-enters RetryHandler.execute.
 */
class CachedResultContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var holder: Ref.ObjectRef<*>? = null
    var lastResult: Result<Any?> = Result.success(null)
    var stateFlags: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.lastResult = result
        this.stateFlags = this.stateFlags or Int.MIN_VALUE

        return RetryHandler.execute(null, null, this)
    }
}
