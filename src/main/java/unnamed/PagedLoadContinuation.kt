/*
 * Keeps PagedCatalogLoader.load's state across suspensions: the load state, two untyped slots, a
 * loop index and count, the resumed value and the label. invokeSuspend records the value and calls
 * load again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class PagedLoadContinuation(
    val owner: PagedCatalogLoader,
    continuation: ContinuationImpl?
) : ContinuationImpl(continuation) {
    var result: Any? = null

    var state: LoadState? = null

    var first: Any? = null
    var second: Any? = null

    var index: Int = 0
    var count: Int = 0

    var value: Any? = null

    var label: Int = 0

    public override fun invokeSuspend(value: Result<Any?>): Any? {
        this.value = value.value
        // High bit marks this call as a resumption
        this.label = label or Int.MIN_VALUE
        return owner.load(null, 0, 0, this)
    }
}
