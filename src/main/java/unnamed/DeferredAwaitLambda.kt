/*
 * Wraps awaiting a CompletableDeferred in a hand-built two-parameter suspend lambda. invoke makes
 * a fresh copy through create and runs invokeSuspend on that copy, which starts await and either
 * reports suspension or returns the variant's result at once. The label field records that await
 * has been started, so a later resume only passes await's outcome through.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CompletableDeferred

// Suspend block that awaits the deferred; variants 0 to 3 complete with Unit, any other with true.
class DeferredAwaitLambda(
    @JvmField val deferred: CompletableDeferred<*>,
    completion: Continuation<Any?>?,
    @JvmField val variant: Int
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    @JvmField
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (variant) {
            0, 1, 2, 3 -> DeferredAwaitLambda(deferred, completion as Continuation<Any?>, variant)
            else -> DeferredAwaitLambda(deferred, completion as Continuation<Any?>, 4)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as DeferredAwaitLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        if (label == 0) {
            result.getOrThrow()
            label = 1
            // If await suspends, the coroutine machinery later calls invokeSuspend again with
            // label 1.
            if (deferred::await.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        } else {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // Rethrows a failure from await, and its successful value is dropped.
            result.getOrThrow()
        }
        return when (variant) {
            0, 1, 2, 3 -> Unit
            else -> true
        }
    }
}
