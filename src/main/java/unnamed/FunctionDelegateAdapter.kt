/*
 * Wraps a one-argument function so that equality and hashing follow the wrapped function, making
 * two adapters over one function equal.
 */
package unnamed

import kotlin.jvm.internal.FunctionAdapter

class FunctionDelegateAdapter(
    val delegate: Function1<*, *>,
) : FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        return other is FunctionDelegateAdapter && delegate == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = delegate

    override fun hashCode(): Int = delegate.hashCode()
}
