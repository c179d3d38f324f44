/*
 * Holds the state that SuspendCallHelper.suspendCall keeps across a suspension. On resume it
 * stores the result in plan, flags label, and calls suspendCall again with this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class SuspendCallContinuation5( completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var block: Function2<*, *, *>? = null
    var session: LibraryRepository? = null
    var token: Ref.LongRef? = null
    var authorizationHeader: SessionHolder? = null
    var call: StreamRepository? = null
    var resumeState: Float = 0.0f
    var plan: Result<Any?>? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.plan = result
        // Sign bit tells the callee that this continuation is being resumed
        label = label or Integer.MIN_VALUE
        // Null and zero fill the other arguments; the call receives this continuation as its
        // frame.
        return SuspendCallHelper.suspendCall(null, 0L, null, this as Continuation<Any?>)
    }
}
