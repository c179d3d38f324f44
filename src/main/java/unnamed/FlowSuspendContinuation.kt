/*
 * Holds the state of a suspended TaskRunner.run call, with the saved fields keeping values across
 * suspension. On resume it stores the result, sets the sign bit of label and calls run again with
 * zeros and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class FlowSuspendContinuation(
    val owner: TaskRunner,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var label: Int = 0

    var result: Any? = null

    var savedLongA: Long = 0L

    var savedLongB: Long = 0L

    var savedRefA: Any? = null

    var savedRefB: Any? = null

    var savedRefC: Any? = null

    var savedRefD: Any? = null

    var savedRefE: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = label or Int.MIN_VALUE
        return owner.run(0L, 0L, this)
    }
}
