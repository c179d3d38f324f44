/*
 * Keeps the state of `MutexLockOwner.runLocked` across suspension: the mutex, the owner id and a
 * spilled int. When resumed, it records the result, sets the sign bit of `lockState`, and
 * re-enters `runLocked` with itself.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex

class MutexLockContinuation(
    val owner: MutexLockOwner,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var mutex: Mutex? = null
    var ownerId: String? = null
    var spilledInt: Int = 0
    var result: Any? = null
    var lockState: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        lockState = lockState or Int.MIN_VALUE
        return owner.runLocked(this)
    }
}
