/*
 * Records where owner.publishPlayback suspended so it can be resumed. invokeSuspend saves the
 * incoming result and sets the sign bit of label, which marks a resumption rather than a fresh
 * call. It then calls publishPlayback again with itself as the continuation and the fixed
 * arguments false, 0, 0, false and 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ProcessContinuation(
    @JvmField val owner: WatchPartyManager,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    @JvmField var savedA: Any? = null
    @JvmField var savedB: Any? = null
    @JvmField var savedC: Any? = null
    @JvmField var savedD: Any? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or Int.MIN_VALUE
        return owner.publishPlayback(false, 0L, 0.0f, false, 0L, this)
    }
}
