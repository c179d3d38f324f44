/*
 * Resumption frame for ScrobbleEngine.collect, whose saved fields hold values across a suspension.
 * On resume, invokeSuspend stores the result and sets label's sign bit, so label 2 becomes
 * Int.MIN_VALUE or 2. It then calls collect again with a null stage, a null request and this
 * frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class StateContinuation2(
    @JvmField val owningFlow: ScrobbleEngine,
    completion: ContinuationImpl?
) : ContinuationImpl(
    completion
) {
    @JvmField var savedStage: ScrobbleStage? = null
    @JvmField var savedRequest: ScrobbleRequest? = null
    @JvmField var savedValue: Any? = null
    @JvmField var savedFlag: Boolean = false
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or Int.MIN_VALUE
        return this.owningFlow.collect(null as ScrobbleStage?, null as ScrobbleRequest?, this)
    }

}
