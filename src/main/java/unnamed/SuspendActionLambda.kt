/*
 * Supplies three-argument suspend callbacks with no body of their own. invoke casts its arguments
 * for the mode, builds a fresh instance around the given continuation, and runs its invokeSuspend,
 * which returns Unit at once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import androidx.compose.ui.geometry.Offset
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function3
import kotlinx.coroutines.CoroutineScope

class SuspendActionLambda(
    arity: Int,
    val mode: Int,
    completion: Continuation<Any?>?
) : SuspendLambda(arity, completion), Function3<Any?, Any?, Any?, Any?> {

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // There is no suspension point, so every invoke returns Unit directly to its caller.
        return Unit
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (mode) {
            0 -> {
                val scope = p1 as CoroutineScope
                // A p2 that is not an Offset throws ClassCastException before any new instance is
                // built.
                val offset = (p2 as Offset).packedValue
                val continuation = p3 as Continuation<Any?>
                // Each call builds a new instance with arity 3 and the same mode, so separate
                // calls never share an instance.
                SuspendActionLambda(3, 0, continuation).invokeSuspend(Result.success(Unit))
            }
            1 -> {
                val scope = p1 as CoroutineScope
                val velocity = p2 as Number
                velocity.toFloat()
                val continuation = p3 as Continuation<Any?>
                SuspendActionLambda(3, 1, continuation).invokeSuspend(Result.success(Unit))
            }
            else -> {
                // Modes other than 0 and 1 expect p1 as a PressGestureScope, not CoroutineScope.
                val scope = p1 as androidx.compose.foundation.gestures.PressGestureScope
                val offset = (p2 as Offset).packedValue
                val continuation = p3 as Continuation<Any?>
                SuspendActionLambda(3, 2, continuation).invokeSuspend(Result.success(Unit))
            }
        }
    }
}
