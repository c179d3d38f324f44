/*
 * Holds the suspended state of MetaLoader.loadMeta, namely the result slot and the label marking
 * where it stopped. On resume it stores the value and re-enters loadMeta with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class MetaFetchContinuation(
    val owner: MetaLoader,
    continuation: ContinuationImpl?
) : ContinuationImpl(continuation) {
    var result: Any? = null

    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // High bit marks this call as a resumption
        this.label = label or Int.MIN_VALUE
        return owner.loadMeta(this)
    }
}
