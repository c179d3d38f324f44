/*
 * Keeps the view model and stream a suspended StreamRepository.select call saved, and on
 * resumption stores the result and calls select again with itself.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import com.sysalin.tv.domain.model.Stream
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StreamSelectContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var repository: PlayerViewModel? = null
    var stream: Stream? = null
    var result: Any? = null
    var stateFlags: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The sign bit flags resumption; the lower bits stay as they were.
        this.stateFlags = this.stateFlags or Int.MIN_VALUE
        return StreamRepository.select(null, null, this)
    }
}
