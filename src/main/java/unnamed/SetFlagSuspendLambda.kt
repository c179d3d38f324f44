/*
 * Writes enabled under one of target's three keys through a PreferenceEditor. invoke makes a new
 * instance with the same target, enabled and mode, binds the editor as receiver and runs
 * invokeSuspend with a successful Unit result. That call rethrows only a failed result and
 * otherwise returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Suspend lambda that sets one of three boolean flags on the editor it receives.
 * mode=0: thirdKey
 * mode=1: secondKey
 * mode=2: firstKey
 */
class SetFlagSuspendLambda(
    val target: ProfileListStore,
    val enabled: Boolean,
    completion: Continuation<Any?>?,
    val mode: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    var receiver: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = when (mode) {
        0 -> SetFlagSuspendLambda(target, enabled, completion as Continuation<Any?>, 0).also {
            it.receiver = value
        }
        1 -> SetFlagSuspendLambda(target, enabled, completion as Continuation<Any?>, 1).also {
            it.receiver = value
        }
        else -> SetFlagSuspendLambda(target, enabled, completion as Continuation<Any?>, 2).also {
            it.receiver = value
        }
    } as Continuation<Unit>

    /**
     * All three branches are identical; mode only matters inside create and invokeSuspend.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (mode) {
        0 -> (create(p1 as PreferenceEditor, p2 as Continuation<*>) as SetFlagSuspendLambda).invokeSuspend(Result.success(Unit))
        1 -> (create(p1 as PreferenceEditor, p2 as Continuation<*>) as SetFlagSuspendLambda).invokeSuspend(Result.success(Unit))
        else -> (create(p1 as PreferenceEditor, p2 as Continuation<*>) as SetFlagSuspendLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val editor = receiver as PreferenceEditor
        when (mode) {
            0 -> {
                result.throwOnFailure()
                editor.set(target.thirdKey, enabled)
                return Unit
            }
            1 -> {
                result.throwOnFailure()
                editor.set(target.secondKey, enabled)
                return Unit
            }
            else -> {
                result.throwOnFailure()
                editor.set(target.firstKey, enabled)
                return Unit
            }
        }
    }
}
