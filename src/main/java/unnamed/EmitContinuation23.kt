/*
 * Holds the suspended state of ContentWatchCollector.emit. label and the four spill fields keep
 * where emit stopped and the values it needs across a suspension. On resume, invokeSuspend stores
 * the incoming Result object itself and calls emit again with this continuation so it can carry
 * on.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EmitContinuation23(val `$this`: ContentWatchCollector, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    var spillA: Any? = null
    var spillB: Any? = null
    var spillC: Any? = null
    var spillD: Any? = null
    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        result = `$result`
        // flags the state machine as resumed before re-entering emit
        label = label or Integer.MIN_VALUE
        return `$this`.emit(null, this)
    }

}
