/*
 * Resumable continuation for a SuspendingSource. On each resume it stores the incoming result,
 * flags its label and calls the target's execute again, passing three nulls and itself. The
 * spilled fields and step are kept on this object between suspensions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ContinuationStateMachine(
    @JvmField val target: SuspendingSource<Any>,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    @JvmField var spilledValue: Any? = null
    @JvmField var step: SuspendStep? = null
    @JvmField var spilledExtra: Any? = null
    @JvmField var _result: Any? = null
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this._result = result.value
        // Sets the sign bit of label while leaving the lower bits that hold the resume point
        // unchanged.
        this.label = this.label or Int.MIN_VALUE
        return this.target.execute(null, null, null, this)
    }
}
