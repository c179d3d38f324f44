/*
 * A continuation holding the values ContinueWatchingUtils.updateProgress needs across suspensions,
 * including iterators, counters, a timestamp and the last suspend result. On resumption,
 * invokeSuspend stores the incoming result, sets the sign bit of label and calls updateProgress
 * again with this object as its only non-null argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import com.sysalin.tv.domain.model.WatchProgress
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ProgressSyncContinuation(continuation: Continuation<Any?>) : ContinuationImpl(continuation) {
    var owner: HomeViewModel? = null
    var progress: WatchProgress? = null
    var progressMap: Map<*, *>? = null
    var source: FetchPolicy? = null
    var key: String? = null
    var items: List<*>? = null
    var state: Any? = null
    var target: HomeViewModel? = null
    var value: Any? = null
    var iterator: Iterator<*>? = null
    var name: String? = null
    var secondIterator: Iterator<*>? = null
    var secondResult: Any? = null
    var timestamp: Long = 0
    var flag: Boolean = false
    var index: Int = 0
    var count: Int = 0
    var suspendResult: Any? = null
    var label: Int = 0

    /**
     * Whatever updateProgress returns, including a suspension marker, goes straight back to the
     * caller that resumed this continuation.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        suspendResult = result
        label = label or Integer.MIN_VALUE
        return ContinueWatchingUtils.updateProgress(null, null, null, null, this)
    }
}
