/*
 * Holds the state for suspending and resuming helper.execute: the resume value lands in result,
 * savedHelper and savedCount keep values across the suspension, and invokeSuspend re-enters
 * execute with this object.
 */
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

    override fun invokeSuspend(p1: Any?): Any? {
        result = p1
        label = label or Int.MIN_VALUE
        return helper.execute(this)
    }
}
