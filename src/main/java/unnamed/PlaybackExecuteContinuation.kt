/*
 * Holds the state of PlaybackController.execute while it is suspended. On resume it stores the
 * result, sets the top bit of labelBits and calls execute again with null arguments and this
 * object, so execute continues from the saved state.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.SuspendLambda

class PlaybackExecuteContinuation(
    val instance: PlaybackController,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {

    var spilledState: InputSource? = null
    var spilledLambda: SuspendLambda? = null
    var suspendResult: Any? = null
    var labelBits: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        suspendResult = result.value
        // The sign bit marks this call as a resumption, not a fresh call to execute.
        labelBits = labelBits or Int.MIN_VALUE
        return instance.execute(null, null, this)
    }
}
