/*
 * Carries state for MapUpdater.update: invokeSuspend records the result, sets label's sign bit and
 * calls update again with null arguments and this object. The resumed update can then draw only on
 * these fields, such as the keys, entries, changed flag, index and count.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

final class MapUpdateContinuation (val owner: MapUpdater, completion: ContinuationImpl?): ContinuationImpl(completion) {
    var source: Any? = null
    var target: Any? = null
    var element: Any? = null
    var key: String? = null
    var map: Map<*, *>? = null
    var resultRef: Ref.ObjectRef<*>? = null
    var keys: Set<*>? = null
    var entries: LinkedHashMap<*, *>? = null
    var changed: Boolean = false
    var index: Int = 0
    var count: Int = 0
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.update(null, null, null, this)
    }
}
