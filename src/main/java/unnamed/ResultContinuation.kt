@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResultContinuation(val owner: ResultOwner, impl: ContinuationImpl) : ContinuationImpl(impl) {
    var value1: Any? = null
    var value2: Any? = null
    var value3: Any? = null
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        // Re-enters execute with this object; the suspend marker is passed through unchanged, and
        // any other value is wrapped in Result.success.
        val o = owner.execute(null, null, null, 0, this)
        if (o === COROUTINE_SUSPENDED) {
            return o
        }
        return Result.success(o)
    }
}
