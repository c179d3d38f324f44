/*
 * Holds the suspended state of a coroutine guarded by a mutex so that it can resume where it
 * stopped. It keeps seven saved slots, the mutex, whether the lock is held and the resume label.
 * On resume, invokeSuspend stores the result, marks the label and re-enters the owner's perform
 * with this object as the continuation.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex

/**
 * Continuation state of [MutexGuardedAction.perform].
 */
class MutexLockContinuation3(@JvmField val owner: MutexGuardedAction, completion: ContinuationImpl) :
    ContinuationImpl(completion) {
    @JvmField
    var savedFirst: Any? = null

    @JvmField
    var savedSecond: Any? = null

    @JvmField
    var savedThird: Any? = null

    @JvmField
    var savedFourth: Any? = null

    @JvmField
    var savedFifth: Any? = null

    @JvmField
    var savedSixth: Any? = null

    @JvmField
    var savedSeventh: Any? = null

    @JvmField
    var mutex: Mutex? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label = 0

    @JvmField
    var lockHeld = false

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Stores the raw value held by the Result, which for a failure is the failure wrapper
        // rather than a plain value.
        this.result = result.value
        // Setting the sign bit marks the label as a resume, following the usual coroutine
        // state-machine pattern. The two nulls passed next are not used as inputs here, because
        // the state lives in the saved fields.
        label = label or Int.MIN_VALUE
        return owner.perform(null, null, this)
    }
}
