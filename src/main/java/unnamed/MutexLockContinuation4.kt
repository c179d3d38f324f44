/*
 * Holds the suspended state of MdbListAuthLocker.lock. Its fields keep that call's locals,
 * including the mutex and lock owner, across suspension, and label records where to resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex

class MutexLockContinuation4(
    @JvmField val outer: MdbListAuthLocker,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    @JvmField var intState: Int = 0

    @JvmField var result: Any? = null

    @JvmField var label: Int = 0

    @JvmField var owner: Any? = null

    @JvmField var value: Any? = null

    @JvmField var lockOwnerState: MdbListAuthScope? = null

    @JvmField var mutex: Mutex? = null

    @JvmField var owner2: LockOwner? = null

    override fun invokeSuspend(arg: Result<Any?>): Any? {
        result = arg
        // Sign bit marks the label as set by a resumption of this continuation
        label = label or Int.MIN_VALUE
        // Resuming re-enters lock with this object so that it goes on from the saved label instead
        // of starting over.
        return outer.lock(null, this)
    }
}
