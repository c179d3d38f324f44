/*
 * Holds the suspended state of ForwardingCollector.emit. The four saved fields keep values across
 * a suspension. On resume, invokeSuspend stores the resumed value, sets the sign bit of
 * resultState and calls emit again with this same object in place of a value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CollectContinuation3(val owner: ForwardingCollector, continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    var result: Any? = null

    var resultState: Int = 0

    var savedValue: Any? = null

    var savedFirst: Any? = null

    var savedSecond: Any? = null

    var savedThird: Any? = null

    // Stores the resumed value, flags the resume and re-enters the owner's emit
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // OR-ing Integer.MIN_VALUE sets only the sign bit and keeps any lower bits already stored;
        // for example, 2 becomes 0x80000002.
        this.resultState = this.resultState or Integer.MIN_VALUE
        return this.owner.emit(null, this)
    }
}
