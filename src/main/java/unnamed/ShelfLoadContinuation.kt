/*
 * Keeps ShelfLoader.load's state across suspensions: the item list, the Shelf, a loop index and
 * count, the resumed value and the label. On resume it stores the value and calls load with
 * itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ShelfLoadContinuation(
    val repository: ShelfLoader,
    continuation: ContinuationImpl?
) : ContinuationImpl(continuation) {
    var items: List<*>? = null

    var owner: Shelf? = null

    var index: Int = 0
    var count: Int = 0

    var value: Any? = null

    var label: Int = 0

    public override fun invokeSuspend(value: Result<Any?>): Any? {
        this.value = value.value
        // High bit marks this call as a resumption
        this.label = label or Int.MIN_VALUE
        return repository.load(this)
    }
}
