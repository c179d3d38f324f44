@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex

/**
 * Continuation state of [MutexGuarded.runLocked]: the held mutex, the last result and the resume label.
 */
class MutexLockContinuation8(
    val owner: MutexGuarded,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var mutex: Mutex? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit of label is set before re-entering runLocked with this same object, so that
        // call differs from a fresh one.
        label = label or Int.MIN_VALUE
        return owner.runLocked(this)
    }
}
