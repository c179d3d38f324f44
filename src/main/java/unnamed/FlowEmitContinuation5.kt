/*
 * A continuation for a suspending ValueCollector.emit. On resumption it stores the resumed value
 * and marks label, then re-enters emit with itself; the fields keep state between suspensions.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FlowEmitContinuation5(
        val owner: ValueCollector,
        completion: Continuation<Any?>?
) : ContinuationImpl(completion)
{
    @JvmField var result: Any? = null
    @JvmField var label = 0

    override fun invokeSuspend(result: Any?): Any?
    {
        this.result = result
        // Setting the sign bit keeps the state number in the low bits and marks this as a resumed
        // call.
        this.label = this.label or Int.MIN_VALUE
        // A null value is passed, and emit reads what it needs from this continuation.
        return owner.emit(null, this)
    }

    @JvmField var spilledA: Any? = null
    @JvmField var spilledB: Any? = null
    @JvmField var spilledC: Any? = null
    @JvmField var spilledD: Any? = null
}
