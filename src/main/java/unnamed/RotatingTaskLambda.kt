/*
 * Suspending lambda that picks one rotation entry using the shared counter and runs a RotationTask
 * for it, sized by width and height, inside a new coroutineScope whose result it returns; it reads
 * counter but never changes it.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlin.jvm.internal.Ref

class RotatingTaskLambda(
    @JvmField val context: Context,
    @JvmField val entries: List<RotationEntry>,
    @JvmField val counter: Ref.IntRef,
    @JvmField val width: Int,
    @JvmField val height: Int,
) : suspend (CoroutineScope) -> Any? {
    /**
     * With 3 entries and counter 7 the index is 1; an empty list makes the modulo throw
     * ArithmeticException.
     */
    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        // Picks the entry for the current turn, wrapping around the list
        val entry = entries[counter.element % entries.size]
        @Suppress("UNCHECKED_CAST")
        return coroutineScope(RotationTask(entry, context, width, height, null) as suspend CoroutineScope.() -> Any?)
    }
}
