/*
 * A one-argument suspend lambda that calls RetryController.retry with the captured controller and
 * value. create copies those captured values into a new instance bound to the given completion.
 * invoke builds that instance and runs it from label 0. Step 0 returns COROUTINE_SUSPENDED if
 * retry suspends, and step 1 later delivers the resumed result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class RetryContinuation2(
    val controller: RetryController,
    val value: Long,
    continuation: Continuation<Any?>?
) : SuspendLambda(1, continuation), (Any?) -> Any? {
    var label = 0

    override fun create(completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return RetryContinuation2(controller, value, completion as Continuation<Any?>)
    }

    override fun invoke(completion: Any?): Any? =
        (create(completion as Continuation<*>) as RetryContinuation2).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                // Rethrows any failure passed into the first step before retry is called.
                result.getOrThrow()
                // The label is advanced before the call, so a resume after suspension lands in
                // step 1, not in a second retry.
                label = 1
                val outcome = RetryController.retry(controller, value, this)
                if (outcome === suspended) return suspended
                return outcome
            }
            // Returns the value retry resumed with, or rethrows its failure.
            1 -> return result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
