/*
 * Keeps the loop position, iterator and intermediate values of a suspended ResolverLoader.resolve
 * call; on resume it stores the result, flags label and calls resolve(0, null, this).
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class IteratingContinuation(
    val owner: ResolverLoader,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    /**
     * This class never reads index, count, it or the three slots and never changes them from their
     * initial values.
     */
    var index: Int = 0
    var count: Int = 0
    var job: IdMap? = null
    var desc: Any? = null
    var it: Iterator<*>? = null
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var iterationResult: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.iterationResult = result
        this.label = label or (java.lang.Integer.MIN_VALUE)
        return owner.resolve(0, null, this)
    }
}
