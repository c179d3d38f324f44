/*
 * Packs five values into a SettingsSnapshot through a six-argument suspend lambda whose last
 * argument is the continuation. invoke builds a new instance on that continuation, copies the
 * three numbers as Int and the two flags into its fields, then runs invokeSuspend at once, which
 * returns the snapshot without suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class BooleanIntSuspendLambda(continuation: Continuation<Any?>?) : SuspendLambda(6, continuation),
    Function6<Any?, Any?, Any?, Any?, Any?, Any?, Any?> {
    @JvmField
    var firstCount: Int = 0

    @JvmField
    var firstFlag: Boolean = false

    @JvmField
    var secondFlag: Boolean = false

    @JvmField
    var firstInt: Int = 0

    @JvmField
    var secondCount: Int = 0

    override fun invoke(
        p0: Any?,
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?,
        p5: Any?
    ): Any? {
        val lambda = BooleanIntSuspendLambda(p5 as Continuation<Any?>)
        // Number.toInt truncates, so a Long or Double argument is cut to an Int; an argument of
        // the wrong type fails the cast.
        lambda.firstCount = (p0 as Number).toInt()
        lambda.firstFlag = p1 as Boolean
        lambda.secondFlag = p2 as Boolean
        lambda.firstInt = (p3 as Number).toInt()
        lambda.secondCount = (p4 as Number).toInt()
        return lambda.invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        return SettingsSnapshot(this.firstCount, this.firstFlag, this.secondFlag, this.firstInt, this.secondCount)
    }
}
