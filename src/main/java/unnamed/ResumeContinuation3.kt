/*
 * Resumption frame for ProfileStateMachine.handle, whose saved fields hold values across a
 * suspension. On resume, invokeSuspend stores the result and sets label's sign bit while keeping
 * its low bits. It then calls handle again with a null holder and this frame, returning handle's
 * result as is.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumeContinuation3(
    @JvmField val owningFlow: ProfileStateMachine,
    completion: ContinuationImpl?
) : ContinuationImpl(
    completion
) {
    @JvmField var savedMachine: ProfileStateMachine? = null
    @JvmField var savedHolder: StateHolder<Any?>? = null
    @JvmField var savedFlag: Boolean = false
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or Int.MIN_VALUE
        return this.owningFlow.handle(null as StateHolder<Any?>?, this)
    }

}
