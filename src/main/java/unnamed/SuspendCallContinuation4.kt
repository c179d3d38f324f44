/*
 * Holds the suspended state of SuspendOwner.load between resumptions: the mutable fields store the
 * values load needs across a suspension. When resumed, invokeSuspend records the result, sets the
 * resumed bit and calls load again with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation that keeps the suspended state of [SuspendOwner.load] between resumptions.
 */
class SuspendCallContinuation4(
    val owner: SuspendOwner,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var extraInt: Int = 0
    var extraFlag: Boolean = false
    var extraData: Any? = null
    var extraData2: Any? = null
    var extraList: List<*>? = null
    var extraData3: Any? = null
    var extraData4: Any? = null
    var result: Result<Any?> = Result.success(null)
    /**
     * Bit flags; the sign bit is set on each resumption.
     */
    var resultState: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Marks the continuation as resumed
        this.resultState = this.resultState or Int.MIN_VALUE
        // The continuation passed here carries the new result and the resumed bit, so load can
        // tell a resumption from a fresh call.
        return this.owner.load(0, false, this)
    }
}
