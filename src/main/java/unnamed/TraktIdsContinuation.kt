@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.sysalin.tv.data.remote.dto.trakt.TraktIdsDto
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * [ListRepository.resolveTraktIds] 的续体，保存挂起点之间的局部变量与恢复结果。
 *
 * ContinuationImpl 与 Result.value 是标准库的内部成员，文件顶部的 Suppress 用于访问它们。
 */
class TraktIdsContinuation(
    val owner: ListRepository,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var saved: Any? = null
    var ids: TraktIdsDto? = null
    var raw: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The resumed value is stored in raw, and the sign bit is set on top of the lower bits of
        // label.
        raw = result.value
        label = label or Int.MIN_VALUE
        // The first argument is null, so only this object's fields carry state across the resume.
        return owner.resolveTraktIds(null, this)
    }
}
