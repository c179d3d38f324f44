/*
 * Continuation that holds the suspended state of TimelineRetimer.retime. Its fields keep that
 * function's locals and progress between suspensions. Resuming stores the outcome and calls retime
 * again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class SuspendStateMachine3(completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    public var resultRef: Ref.ObjectRef<Any?>? = null
    public var pendingValue: Any? = null
    public var coroutineContext: CoroutineContext? = null
    public var cache: Map<*, *>? = null
    public var owner: TimelineRetimeMatch? = null
    public var handler: RetimeHandler? = null
    public var entries: Iterator<*>? = null
    public var parent: TimelineRetimeMatch? = null
    public var items: List<*>? = null
    public var source: RetimeSource? = null
    public var target: RetimeTarget? = null
    public var token: Any? = null
    public var cursor: Iterator<*>? = null
    public var temp1: Any? = null
    public var temp2: Any? = null
    public var temp3: Any? = null
    public var flags: Int = 0
    public var result: Any? = null
    public var labelBits: Int = 0

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        // Keeps the raw result value, as the resumed function reads it.
        this.result = outcome.value
        // Sets the sign bit of labelBits, which a resumed state machine checks to tell a resume
        // from a first call; the lower bits are left as they were.
        this.labelBits = this.labelBits or Integer.MIN_VALUE
        // Passes only this object; whatever retime returns, including a suspension marker, goes
        // back to the caller of invokeSuspend.
        return TimelineRetimer.retime(null, null, null, null, this)
    }
}
