/*
 * Keeps state for owner.handle across suspensions: on resume it stores the raw result, sets the
 * top bit of label while keeping its lower bits, and calls owner.handle again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendCallContinuation(
    @JvmField
    val owner: SuspendingHandler,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    @JvmField
    var pendingValue: Any? = null

    @JvmField
    var request: PendingRequest? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or Int.MIN_VALUE
        return this.owner.handle(null, null, this)
    }
}
