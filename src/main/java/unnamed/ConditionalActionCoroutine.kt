/*
 * Runs a one-step suspend block that touches a Boolean state only when enabled is false: kind 0
 * writes false into it, and kind 1 reads it and discards the value. invoke builds a fresh instance
 * through create and then runs invokeSuspend at once. There is no suspension point, so the call
 * finishes synchronously with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class ConditionalActionCoroutine(
    @JvmField val enabled: Boolean,
    @JvmField val state: MutableState<Boolean>,
    completion: Continuation<Any?>?,
    @JvmField val kind: Int,
) :
    SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (kind) {
            // Keeps the captured flag and state, maps kind 0 to 0 and maps every other kind to 1.
            0 -> return ConditionalActionCoroutine(enabled, state, completion as Continuation<Any?>, 0)
            else -> return ConditionalActionCoroutine(enabled, state, completion as Continuation<Any?>, 1)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as CoroutineScope, p2 as Continuation<*>) as ConditionalActionCoroutine)
            .invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows the exception if the block was resumed with a failed result.
        result.throwOnFailure()
        when (kind) {
            0 -> {
                if (!enabled) state.value = false
            }

            else -> {
                if (!enabled) state.value
            }
        }
        return Unit
    }
}
