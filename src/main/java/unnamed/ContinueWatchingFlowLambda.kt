/*
 * Packs five values (an integer count, a set, two booleans and a sort mode) into a five-element
 * array, as a six-argument suspending function whose last argument is the continuation. Each
 * invoke call builds a fresh instance, stores the arguments in its fields, then runs
 * invokeSuspend, which copies them into the array in argument order without ever suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import com.sysalin.tv.domain.model.ContinueWatchingSortMode

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function6

public class ContinueWatchingFlowLambda(continuation: Continuation<Any?>?) :
    SuspendLambda(6, continuation),
    Function6<Any?, Any?, Any?, Any?, Any?, Any?, Any?> {
    @JvmField
    var count: Int = 0

    @JvmField
    var items: Set<*>? = null

    @JvmField
    var firstEnabled: Boolean = false

    @JvmField
    var secondEnabled: Boolean = false

    @JvmField
    var sortMode: ContinueWatchingSortMode? = null

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?, p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?): Any? {
        // A new instance per call keeps separate invocations from sharing field state; p5 becomes
        // its continuation.
        val lambda = ContinueWatchingFlowLambda(p5 as Continuation<Any?>?)
        // Any Number is accepted and narrowed with toInt, so 2.9 becomes 2.
        lambda.count = (p0 as Number).toInt()
        lambda.items = p1 as Set<*>?
        lambda.firstEnabled = p2 as Boolean
        lambda.secondEnabled = p3 as Boolean
        lambda.sortMode = p4 as ContinueWatchingSortMode?
        return lambda.invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val values = arrayOfNulls<Any>(5)
        val count = this.count
        val items = this.items
        val firstEnabled = this.firstEnabled
        val secondEnabled = this.secondEnabled
        val sortMode = this.sortMode
        // A failed result is rethrown before anything is returned; on success the array order is
        // count, items, firstEnabled, secondEnabled, sortMode.
        result.throwOnFailure()
        values[0] = count
        values[1] = items
        values[2] = firstEnabled
        values[3] = secondEnabled
        values[4] = sortMode
        return values
    }
}
