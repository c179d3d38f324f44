/*
 * Only kind decides the result. Kind 4 yields Pair(first, second), and any other kind throws
 * IllegalArgumentException naming the kind on each call. Arity and completion are never stored.
 */
package unnamed

import kotlin.coroutines.Continuation

/** combine transforms; kind 4 pairs the two latest values. */
class CombineTransformLambda(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    private val kind: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Any?, Any?) -> Any? {
    override suspend fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        4 -> Pair(first, second)
        else -> throw IllegalArgumentException("kind $kind")
    }
}
