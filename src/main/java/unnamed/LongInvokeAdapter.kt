/*
 * Adapts a one-argument call to PlayerState.handleLongValue, converting the argument to Long and
 * passing owner and index.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class LongInvokeAdapter(
    @JvmField val owner: PlayerState,
    @JvmField val index: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val longValue = (p1 as Number).toLong()
        return PlayerState.handleLongValue(owner, index, longValue)
    }
}
