/*
 * Holds the suspended state of ResumableOwner.process: I$0 and L$0 keep its locals and label marks
 * its resume point. On resume, invokeSuspend stores the result, sets label's sign bit to mark a
 * resume, and calls process again with 0 and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumableContinuation2(
    @JvmField val owner: ResumableOwner,
    continuation: ContinuationImpl?
) : ContinuationImpl(continuation) {
    @JvmField
    var `I$0`: Int = 0
    @JvmField
    var `L$0`: Any? = null
    var result: Result<Any?> = Result.success(null)
    @JvmField
    public var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = label or Int.MIN_VALUE
        return owner.process(0, this)
    }
}
