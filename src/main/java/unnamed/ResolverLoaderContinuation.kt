/*
 * Continuation frame for ResolverLoader.load with one int and three object slots; on resume it
 * saves the Result, marks the label and re-enters load with 0 and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResolverLoaderContinuation(@JvmField val owner: ResolverLoader, completion: ContinuationImpl) : ContinuationImpl(completion) {
    @JvmField var intValue: Int = 0
    @JvmField var firstObject: Any? = null
    @JvmField var secondObject: Any? = null
    @JvmField var thirdObject: Any? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit follows the coroutine convention that the label marks a resumption rather
        // than a new call.
        label = label or Int.MIN_VALUE
        return ResolverLoader.load(owner, 0, this)
    }
}
