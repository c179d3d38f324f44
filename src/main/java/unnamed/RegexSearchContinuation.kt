/*
 * Resumes SearchViewModel.search: the resume value is stored in result, the top bit of labelBits
 * is set, and search is called again with this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation holding the suspended state of [SearchViewModel.search].
 */
class RegexSearchContinuation(
    val owner: SearchViewModel,
    impl: ContinuationImpl
) : ContinuationImpl(impl) {
    var collected: Collection<*>? = null
    var result: Any? = null
    var labelBits = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sets bit 31 and keeps the low bits, so 2 becomes -2147483646.
        labelBits = labelBits or Int.MIN_VALUE
        val regex = SearchViewModel.searchRegex
        return owner.search(this)
    }
}
