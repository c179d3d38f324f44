/*
 * Lets a SuspendHelper call resume after suspending: its mutable fields keep their values while
 * suspended. On resumption, invokeSuspend re-enters the helper with this same object rather than a
 * new one.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation that stores the resumed result, flags the label and re-enters
 * [SuspendHelper.resume] for [owner].
 */
class SuspendWrapperContinuation(
    @JvmField val owner: SuspendHelper,
    parentComplete: Continuation<Any?>,
) : ContinuationImpl(parentComplete) {

    @JvmField var cachedOwner: SuspendHelper? = null
    @JvmField var jobState: JobStateHolder? = null
    @JvmField var started: Boolean = false
    @JvmField var resultValue: Any? = null
    @JvmField var stateLabel: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        resultValue = result
        // Sets bit 31 and leaves the lower 31 bits of the label unchanged.
        stateLabel = stateLabel or 0x8000_0000.toInt()
        return SuspendHelper.resume(owner, false, this)
    }
}
