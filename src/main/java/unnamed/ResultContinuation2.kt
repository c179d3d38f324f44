/*
 * Holds the state of a suspended PartyChannel.process call. On resume it keeps the whole Result
 * object in result, sets the sign bit of label, and calls process again with four nulls and
 * itself, so process carries on from label and the captured fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResultContinuation2(
    @JvmField val channel: PartyChannel,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    @JvmField var capturedC: Any? = null
    @JvmField var capturedE: Any? = null
    @JvmField var capturedG: Any? = null
    @JvmField var capturedH: Any? = null
    @JvmField var capturedI: Any? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return this.channel.process(null, null, null, null, this)
    }
}
