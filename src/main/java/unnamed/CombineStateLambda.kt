/*
 * A two-argument suspend function whose result depends only on the arity given at construction.
 * Any arity other than 3 throws IllegalArgumentException naming the arity, and it does so on each
 * call rather than when the object is built.
 */
package unnamed

import kotlin.coroutines.Continuation

/** combine transforms; arity 3 pairs the two latest values. */
class CombineStateLambda(
    private val arity: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Any?, Any?) -> Any? {
    override suspend fun invoke(first: Any?, second: Any?): Any? = when (arity) {
        3 -> Pair(first, second)
        else -> throw IllegalArgumentException("arity $arity")
    }
}
