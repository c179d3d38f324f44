/*
 * Suspends until the holder's deferred finishes, then sets the shared flag and returns its list.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class AwaitDeferredLambda(
    private val holder: DeferredHolder2,
    private val completedFlag: Ref.BooleanRef,
) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        val list = holder.deferred.await() as List<*>
        // The flag stays false if await throws or the cast fails.
        completedFlag.element = true
        return list
    }
}
