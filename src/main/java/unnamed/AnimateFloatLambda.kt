/*
 * Suspend lambda with a DeltaScope argument that writes scope.applyDelta(startValue) into
 * targetRef.element and returns Unit. create copies the captured targetRef and startValue into a
 * new instance and stores the incoming value as its scope. invoke runs create and then
 * invokeSuspend directly, and since the body has no suspension point it finishes in one call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlin.throwOnFailure

class AnimateFloatLambda(
    val targetRef: Ref.FloatRef,
    val startValue: Float,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion),
    Function2<Any?, Any?, Any?> {

    var scope: Any? = null

    public override fun invokeSuspend(
        result: Result<Any?>
    ): Any? {
        // Rethrows a failed result, so an exceptional resume never reaches the write to targetRef.
        result.throwOnFailure()
        val scope = this.scope as DeltaScope
        targetRef.element = scope.applyDelta(startValue)
        return Unit
    }

    override fun create(
        value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> {
        val lambda = AnimateFloatLambda(targetRef, startValue, completion as Continuation<Any?>?)
        lambda.scope = value
        return lambda
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as DeltaScope, p2 as Continuation<*>) as AnimateFloatLambda).invokeSuspend(Result.success(Unit))
}
