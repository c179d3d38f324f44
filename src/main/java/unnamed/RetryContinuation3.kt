@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RetryContinuation3(private val owner: StartupSyncService, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var firstValue: Any? = null
    var flagA: Boolean = false
    var flagB: Boolean = false
    var retryCount: Int = 0
    var result: Any? = null
    var label: Int = 0

    /**
     * COROUTINE_SUSPENDED is passed through unwrapped, so the caller can tell another suspension
     * apart. Any finished value comes back as is.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        return owner.runSync(0, null, this, false)
    }
}
