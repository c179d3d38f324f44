/*
 * Continuation object shared by two suspend functions. The two public constructors each set
 * exactly one of repository and owner, and invokeSuspend resumes whichever one is present.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import com.sysalin.tv.data.remote.dto.trakt.TraktIdsDto
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * [ListRepository.resolveTraktIds] 的续体，保存挂起点之间的局部变量与恢复结果。
 *
 * ContinuationImpl 与 Result.value 是标准库的内部成员，文件顶部的 Suppress 用于访问它们。
 */
class TraktIdsContinuation private constructor(
    val owner: ListRepository?,
    @JvmField val repository: TraktRepository?,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    constructor(owner: ListRepository, completion: ContinuationImpl?) : this(owner, null, completion)

    // Continuation state for TraktRepository.resolveIds; the coroutine base class is internal to the stdlib.
    constructor(repository: TraktRepository, completion: ContinuationImpl?) : this(null, repository, completion)

    @JvmField
    var saved: Any? = null

    @JvmField
    var ids: TraktIdsDto? = null

    var raw: Any? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val repository = this.repository
        // repository is checked first. In that case the resumed value goes into result and
        // TraktRepository.resolveIds is re-entered with null arguments.
        if (repository != null) {
            this.result = result.value
            label = label or Int.MIN_VALUE
            return repository.resolveIds(null, null, this)
        }
        // On the owner path the resumed value is stored in raw, not in result.
        raw = result.value
        label = label or Int.MIN_VALUE
        // owner is non-null here when the object comes from the public constructors, because the
        // constructor that takes an owner leaves repository null.
        return owner!!.resolveTraktIds(null, this)
    }
}
