package unnamed

import kotlin.coroutines.Continuation

/** Suspend predicates; kind 3 accepts a loaded meta (any non-null value). */
class MetaLoadedPredicate(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    private val kind: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Any?) -> Boolean {
    override suspend fun invoke(value: Any?): Boolean = when (kind) {
        3 -> value != null
        else -> throw IllegalArgumentException("kind $kind")
    }
}
