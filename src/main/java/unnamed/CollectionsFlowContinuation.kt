/*
 * Keeps the locals and resume point of WatchProgressStore.refresh while it is suspended. When the
 * call is resumed, invokeSuspend stores the result and calls refresh again with this same object,
 * so refresh continues from the saved state instead of starting over.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class CollectionsFlowContinuation(
    val outer: WatchProgressStore,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {

    var labelState = 0
    var stateA: Any? = null
    var indexA = 0
    var items: Collection<*>? = null
    var iterator: Iterator<*>? = null
    var result: Any? = null

    var resultA: Any? = null
    var stateB: Any? = null
    var indexB = 0
    var resultB: Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Marks the call as resumed so the suspending function continues from its saved state
        labelState = labelState or Int.MIN_VALUE
        return outer.refresh(this)
    }
}
