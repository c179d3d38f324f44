/*
 * Carries state for SuspendStateOwner.resolve: invokeSuspend stores result.value, not the Result
 * itself, sets label's sign bit and calls resolve again with null arguments and this object. The
 * resumed call then works from these fields alone, such as map, items, the two refs, index and
 * count.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

final class SuspendStateContinuation(val owner: SuspendStateOwner, completion: ContinuationImpl?) :
    ContinuationImpl(completion) {
    var name: String? = null
    var map: Map<*, *>? = null
    var transform: Function1<*, *>? = null
    var items: List<*>? = null
    var keys: Set<*>? = null
    var resultRef: Ref.ObjectRef<*>? = null
    var pendingRef: Ref.ObjectRef<*>? = null
    var index: Int = 0
    var count: Int = 0
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = label or Int.MIN_VALUE
        return owner.resolve(null, null, null, this)
    }
}
