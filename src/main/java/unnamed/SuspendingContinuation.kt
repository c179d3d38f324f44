/*
 * Holds the suspended state of AppUiUtils.runWithRetry: four L$ slots and an Exception slot keep
 * its locals, and label marks where it resumes. On resume, invokeSuspend saves the result and sets
 * label's sign bit so the re-entry counts as a resume. It then calls runWithRetry with null
 * arguments and this continuation, whose saved fields carry the state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendingContinuation : ContinuationImpl {
    @JvmField
    var `L$0`: Any? = null
    @JvmField
    var `L$1`: Any? = null
    @JvmField
    var `L$2`: Any? = null
    @JvmField
    var `L$3`: Any? = null
    @JvmField
    var `L$4`: Exception? = null
    var result: Result<Any?> = Result.success(null)
    @JvmField
    public var label: Int = 0

    public constructor(continuation: Continuation<Any?>?) : super(continuation)

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = label or Int.MIN_VALUE
        return AppUiUtils.runWithRetry(null, null, null, null, this)
    }
}
