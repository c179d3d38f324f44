@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.sysalin.tv.data.remote.dto.trakt.TraktIdsDto
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation state for TraktRepository.resolveIds; the coroutine base class is internal to the stdlib.
class TraktIdsContinuation(
    @JvmField val repository: TraktRepository,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {

    @JvmField
    var ids: TraktIdsDto? = null

    @JvmField
    var saved: Any? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    /**
     * The sign bit marks this as a resumption, so resolveIds picks up from this saved state and
     * result instead of starting over.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        return repository.resolveIds(null, null, this)
    }
}
