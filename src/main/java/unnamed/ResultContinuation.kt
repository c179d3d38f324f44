/*
 * A continuation shared by two suspend functions, ResultOwner.execute and
 * PostgrestSyncRepository.fetch, and invokeSuspend branches on which of the two was supplied. In
 * both branches it stores the resumed result, sets the sign bit of label and re-enters the
 * function with this object. A suspension marker passes through unchanged, while any other outcome
 * is wrapped in a Result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation state for ResultOwner.execute, or for PostgrestSyncRepository.fetch; the constructor
 * sets the one of owner and repository that resumes.
 */
class ResultContinuation private constructor(
    val owner: ResultOwner?,
    @JvmField val repository: PostgrestSyncRepository?,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    /**
     * Leaves repository null, so invokeSuspend takes the owner branch, where owner is known to be
     * non-null.
     */
    constructor(owner: ResultOwner, impl: ContinuationImpl) : this(owner, null, impl)

    // Continuation state for PostgrestSyncRepository.fetch, whose outcome is handed back boxed as a Result.
    constructor(repository: PostgrestSyncRepository, completion: ContinuationImpl?) : this(null, repository, completion)

    var value1: Any? = null
    var value2: Any? = null
    var value3: Any? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val repository = this.repository
        if (repository != null) {
            // Unlike the owner branch, this branch stores the unwrapped value rather than the
            // Result object itself.
            this.result = result.value
            label = label or Int.MIN_VALUE
            val outcome = repository.fetch(this)
            if (outcome === COROUTINE_SUSPENDED) {
                return outcome
            }
            return Result<Any?>(outcome)
        }
        this.result = result
        label = label or Integer.MIN_VALUE
        val o = owner!!.execute(null, null, null, 0, this)
        if (o === COROUTINE_SUSPENDED) {
            return o
        }
        return Result.success(o)
    }
}
