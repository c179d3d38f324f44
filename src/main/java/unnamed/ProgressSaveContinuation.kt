/*
 * Carries ProgressSaver.save's state across suspensions: a loop index, two untyped slots, the
 * PlaybackItem in progress, the resumed value and the label. On resume it stores the value and
 * calls save again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ProgressSaveContinuation(
    val owner: ProgressSaver,
    continuation: ContinuationImpl?
) : ContinuationImpl(continuation) {
    var index: Int = 0

    var result: Any? = null

    var first: Any? = null

    var item: PlaybackItem? = null

    var value: Any? = null

    var label: Int = 0

    public override fun invokeSuspend(value: Result<Any?>): Any? {
        this.value = value.value
        // High bit marks this call as a resumption
        this.label = label or Int.MIN_VALUE
        return owner.save(0, this)
    }
}
