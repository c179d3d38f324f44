package unnamed

import kotlin.coroutines.Continuation

/**
 * Suspend predicates; kind 8 accepts a loaded meta (any non-null value), kind 21 a list cache
 * that is marked stale.
 */
class IndexedLambda(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    private val kind: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Any?) -> Boolean {
    override suspend fun invoke(value: Any?): Boolean = when (kind) {
        8 -> value != null
        21 -> (value as MembershipData).isStale
        else -> throw IllegalArgumentException("kind $kind")
    }
}
