/*
 * Holds the state a suspended RowLockHandler.acquire call keeps between suspension and resumption,
 * then re-enters acquire with itself once resumed.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex

class RowLockContinuation(
    val owner: RowLockHandler,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var key: String? = null
    var name: String? = null
    var lock: Mutex? = null
    var result: Any? = null
    var stateFlags: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit marks the call as resumed while leaving the low bits of stateFlags
        // unchanged.
        this.stateFlags = this.stateFlags or Int.MIN_VALUE
        return owner.acquire(null, null, this)
    }
}
