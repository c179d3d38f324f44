/*
 * A suspending handler that pushes a Unit into caller.updates whenever it runs, unless skipNext is
 * set, in which case it only clears the flag. Before emitting it waits on SuspendCaller.prepare;
 * label 1 marks that wait so a resumption goes straight to the emit.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref

class EmitOnceLambda(
    val skipNext: Ref.BooleanRef,
    val caller: SuspendCaller,
    d: Continuation<Any?>?,
) : SuspendLambda(2, d), Function2<Int, Continuation<Unit>, Any?> {
    var label: Int = 0

    override fun create(p1: Any?, p2: Continuation<*>): Continuation<Unit> =
        EmitOnceLambda(skipNext, caller, p2 as Continuation<Any?>)

    override fun invoke(p1: Int, p2: Continuation<Unit>): Any? =
        (create(p1, p2) as EmitOnceLambda).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(p1: Result<Any?>): Any? {
        val coroutine = COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        } else {
            // The first change after the flag is set is swallowed without emitting.
            if (skipNext.element) {
                skipNext.element = false
                return Unit
            }
            label = 1
            // Label is set before the call so that, if prepare suspends, resuming this lambda
            // skips the flag check and emits.
            if (SuspendCaller.prepare(caller, this) == coroutine) {
                return coroutine
            }
        }
        // The result of tryEmit is ignored, so this call never waits.
        caller.updates.tryEmit(Unit)
        return Unit
    }
}
