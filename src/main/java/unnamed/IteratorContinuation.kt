/*
 * Carries state for ListRepository.load: invokeSuspend records the result, sets label's sign bit
 * and re-enters load with null arguments and this object. On re-entry, load therefore has only
 * these fields, such as iterator, index and output, to work from.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

final class IteratorContinuation(val owner: ListRepository, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    var source: Any? = null
    var target: Any? = null
    var collection: Any? = null
    var mapper: Any? = null
    var accumulator: Any? = null
    var entry: Any? = null
    var key: Any? = null
    var iterator: Iterator<*>? = null
    var current: Any? = null
    var output: Any? = null
    var index: Int = 0
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.load(null, null, null, this)
    }
}
