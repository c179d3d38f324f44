/*
 * Continuation frame for syncPlayback, holding a monotonic time source with two time marks, two
 * Ref.ObjectRef slots, a Pair, a Triple, a StreamInfo, a PlayerViewModel, the long delayMillis and
 * five int counters. invokeSuspend saves the result, sets the label's sign bit and calls
 * syncPlayback with null and this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref
import kotlin.time.TimeSource

class TimedRetryContinuation(
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    var label: Int = 0
    var result: Result<Any?> = Result.success(null)
    var timeSource: TimeSource.Monotonic? = null
    /**
     * Unlike the other frames here, owner is a nullable settable field, not a constructor
     * parameter, and it starts as null.
     */
    var owner: PlayerViewModel? = null
    var startMark: TimeSource.Monotonic.ValueTimeMark? = null
    var endMark: TimeSource.Monotonic.ValueTimeMark? = null
    var startRef: Ref.ObjectRef<*>? = null
    var endRef: Ref.ObjectRef<*>? = null
    var pair: Pair<*, *>? = null
    var triple: Triple<*, *, *>? = null
    var request: StreamInfo? = null
    var delayMillis: Long = 0L
    var attempt: Int = 0
    var retries: Int = 0
    var index: Int = 0
    var count: Int = 0
    var step: Int = 0

    public override fun invokeSuspend(
        result: Result<Any?>
    ): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        // syncPlayback is called without a receiver, so owner is not passed in this call.
        return syncPlayback(null, this)
    }
}
