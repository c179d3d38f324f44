/*
 * Two-argument suspend lambda that writes the enabled value into an Emitter under one of owner's
 * keys: mode 0 uses secondFlagKey, and any other mode uses firstFlagKey. invoke builds a fresh
 * copy through create and runs that copy's invokeSuspend at once with a Unit success, leaving the
 * called instance's emitter unset.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class FlagSetterLambda(
    @JvmField val owner: DebridSettingsStore,
    @JvmField val enabled: Boolean,
    continuation: Continuation<Any?>?,
    @JvmField val mode: Int
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    /**
     * Set only on copies made by create, and cast to Emitter by invokeSuspend.
     */
    @JvmField var emitter: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Both arms copy owner and enabled and keep the mode's key choice, so a mode of 2 becomes
        // 1 and still writes firstFlagKey.
        if (this.mode == 0) {
            val lambda = FlagSetterLambda(owner, enabled, completion as Continuation<Any?>, 0)
            lambda.emitter = value
            return lambda
        } else {
            val lambda = FlagSetterLambda(owner, enabled, completion as Continuation<Any?>, 1)
            lambda.emitter = value
            return lambda
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val target = p1 as Emitter
        val continuation = p2 as Continuation<*>
        if (this.mode == 0) {
            return (create(target, continuation) as FlagSetterLambda).invokeSuspend(Result.success(Unit))
        } else {
            return (create(target, continuation) as FlagSetterLambda).invokeSuspend(Result.success(Unit))
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        if (this.mode == 0) {
            val target = this.emitter as Emitter
            // A failed result is rethrown here, before any key is written.
            result.getOrThrow()
            target.set(owner.secondFlagKey, enabled)
            return Unit
        } else {
            val target = this.emitter as Emitter
            result.getOrThrow()
            target.set(owner.firstFlagKey, enabled)
            return Unit
        }
    }
}
