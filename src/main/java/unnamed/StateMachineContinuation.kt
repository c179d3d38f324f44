/*
 * Keeps the locals of ContinueWatchingUtils.loadContinueWatching across suspensions, including two
 * iterators, the current entry and a HomeCatalogViewModel. Each resume stores the result, sets
 * label's sign bit, and re-enters loadContinueWatching with three null arguments and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StateMachineContinuation(
    collector: Continuation<Any?>?
) : ContinuationImpl(collector) {

    var label: Int = 0
    var collector: HomeCatalogViewModel? = null
    var key: String? = null
    var value: Any? = null
    var name: String? = null
    var state: Any? = null
    var items: List<*>? = null
    var current: Any? = null
    var keysIterator: Iterator<*>? = null
    var text: String? = null
    var entriesIterator: Iterator<*>? = null
    var entry: Any? = null
    var flag: Boolean = false

    var result: Result<Any?> = Result.success(null)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return ContinueWatchingUtils.loadContinueWatching(null, null, null, this)
    }

}
