/*
 * Continuation frame for AddonPreferences.guard, with two spill slots, a Ref.BooleanRef, the
 * latest result and the label. invokeSuspend stores the result and re-enters guard with null and
 * itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

public final class GuardContinuation(
    public val owner: AddonPreferences,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    public var firstSpill: Any? = null

    public var secondSpill: Any? = null

    public var flagRef: Ref.BooleanRef? = null

    public var result: Result<Any?> = Result.success(null)

    public var label: Int = 0

    public override fun invokeSuspend(`result`: Result<Any?>): Any? {
        this.result = `result`
        // -2147483648 is Int.MIN_VALUE; OR-ing it sets the sign bit and leaves the lower label
        // bits unchanged.
        this.label = this.label or -2147483648
        return owner.guard(null, this)
    }
}
