/*
 * Holds the suspended state of a ServerPlayback.resolve call. invokeSuspend stores the result
 * value in stateD, sets the sign bit of label and calls resolve again with null arguments and this
 * object.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumeContinuation4(
    private val owner: ServerPlayback,
    continuation: ContinuationImpl?
) : ContinuationImpl(continuation) {
    var cacheKey: String? = null
    var request: ServerPlaybackSession? = null
    var stateA: Any? = null
    var stateB: Any? = null
    var stateC: Any? = null
    var stateD: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.stateD = result.value
        val oldLabel = label
        // The old label stays in the lower bits, so a label of 1 becomes 0x80000001.
        label = oldLabel or Int.MIN_VALUE
        return owner.resolve(null, null, null, null, this)
    }
}
