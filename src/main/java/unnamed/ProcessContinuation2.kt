/*
 * Continuation frame for ExternalPlaybackTracker.process, holding eight object slots, one long
 * slot, three boolean slots, the latest result and the label. invokeSuspend stores the result,
 * sets the label's sign bit and calls process again with this frame as its last argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

public final class ProcessContinuation2(
    public val owner: ExternalPlaybackTracker,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    public var firstSpill: Any? = null

    public var secondSpill: Any? = null

    public var thirdSpill: Any? = null

    public var fourthSpill: Any? = null

    public var fifthSpill: Any? = null

    public var sixthSpill: Any? = null

    public var seventhSpill: Any? = null

    public var eighthSpill: Any? = null

    public var longSpill: Long = 0L

    public var firstFlag: Boolean = false

    public var secondFlag: Boolean = false

    public var thirdFlag: Boolean = false

    public var result: Result<Any?> = Result.success(null)

    public var label: Int = 0

    public override fun invokeSuspend(`result`: Result<Any?>): Any? {
        this.result = `result`
        // -2147483648 equals Int.MIN_VALUE, so the OR sets only the sign bit and keeps the
        // existing label bits.
        this.label = this.label or -2147483648
        // Each of the twelve leading arguments gets null, 0L or false by its type; only the final
        // argument carries this frame.
        return owner.process(null, null, null, null, 0L, false, null, false, null, null, false, null,
            this)
    }
}
