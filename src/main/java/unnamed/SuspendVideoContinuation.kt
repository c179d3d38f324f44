/*
 * Carries the state of one suspended VideoRepository.loadVideo call, including a Video, a
 * VideoHelper and an untyped state. On resume it stores the result and calls loadVideo again with
 * four nulls and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import com.sysalin.tv.domain.model.Video
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendVideoContinuation(
    val outer: VideoRepository,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var firstArg: Any? = null
    var secondArg: Any? = null
    var thirdArg: Any? = null
    var video: Video? = null
    var helper: VideoHelper? = null
    var state: Any? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit but keeps the low bits, so label 1 becomes Int.MIN_VALUE + 1.
        label = label or Int.MIN_VALUE
        return outer.loadVideo(null, null, null, null, this)
    }
}
