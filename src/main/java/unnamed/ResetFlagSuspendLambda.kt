/*
 * Runs one of five one-shot state resets as a two-argument suspend lambda, chosen by caseIndex.
 * invoke builds a fresh instance through create, which carries flag, state and caseIndex over to
 * the given completion, and then runs invokeSuspend on that instance at once with a successful
 * Unit result. Each case rethrows a failed result before touching state, never suspends, and
 * returns Unit. Cases 0 to 3 write only when flag is false, and case 4 writes only when flag is
 * true.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class ResetFlagSuspendLambda(
    val flag: Boolean,
    val state: MutableState<Any?>,
    continuation: Continuation<Any?>?,
    val caseIndex: Int
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?>
{

    /**
     * Every index above 3, and any negative one, maps to 4, so an out-of-range caseIndex behaves
     * as the last case.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (caseIndex) {
            0 -> ResetFlagSuspendLambda(flag, state, completion as Continuation<Any?>, 0)
            1 -> ResetFlagSuspendLambda(flag, state, completion as Continuation<Any?>, 1)
            2 -> ResetFlagSuspendLambda(flag, state, completion as Continuation<Any?>, 2)
            3 -> ResetFlagSuspendLambda(flag, state, completion as Continuation<Any?>, 3)
            else -> ResetFlagSuspendLambda(flag, state, completion as Continuation<Any?>, 4)
        }
    }

    /**
     * The scope argument is cast to CoroutineScope, so passing anything else throws
     * ClassCastException before any state change.
     */
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        return (create(scope as CoroutineScope, continuation as Continuation<*>) as ResetFlagSuspendLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (caseIndex) {
            0 -> {
                // A failed result is rethrown here, so the write below happens only after a
                // successful resume.
                result.throwOnFailure()
                if (!flag) {
                    val pattern = PatternHolder.pattern
                    state.value = false
                }
                return Unit
            }
            1 -> {
                result.throwOnFailure()
                if (!flag) {
                    state.value = null
                }
                return Unit
            }
            2 -> {
                result.throwOnFailure()
                if (!flag) {
                    SidebarComponents.setSearchActive(state, false)
                }
                return Unit
            }
            3 -> {
                result.throwOnFailure()
                if (!flag) {
                    val avatar = AvatarType.Avatar
                    val source = AvatarSource.DEFAULT
                    state.value = avatar
                }
                return Unit
            }
            else -> {
                result.throwOnFailure()
                // This case writes when flag is true, unlike the other cases, so state becomes
                // true only for a set flag.
                if (flag) {
                    state.value = true
                }
                return Unit
            }
        }
    }
}
