/*
 * Suspend state for ContextOperations.perform, carrying a saved argument, a Context and the last
 * result; resuming re-enters perform with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import android.content.Context
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ContextTaskContinuation(continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    var stateFlags: Int = 0

    var savedArg: Any? = null
    var appContext: Context? = null
    var result: Any? = null

    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        result = `$result`.value
        // Setting the sign bit leaves the lower state bits untouched, e.g. 2 becomes 0x80000002.
        stateFlags = stateFlags or Int.MIN_VALUE
        return ContextOperations.perform(null, null, this)
    }
}
