/*
 * Holds the state for suspending and resuming helper.execute: the resume value lands in result,
 * savedHelper and savedCount keep values across the suspension, and invokeSuspend re-enters
 * execute with this object.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendedFieldContinuation(
    val helper: SuspendHelper,
    d: ContinuationImpl?,
) : ContinuationImpl(d) {
    var savedHelper: SuspendHelper? = null
    var savedCount: Int = 0
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(p1: Result<Any?>): Any? {
        result = p1.value
        label = label or Int.MIN_VALUE
        return helper.execute(this)
    }
}
