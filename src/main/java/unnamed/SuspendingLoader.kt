/*
 * SuspendingLoader is a suspending function object that, each time it is invoked, passes the list
 * then held in elementRef, with items, lookup, repository.client and a ContextTask over context,
 * to CatalogLoading.load and returns that result.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

class SuspendingLoader(
    @JvmField val elementRef: Ref.ObjectRef<List<Any?>>,
    @JvmField val items: List<Any?>,
    @JvmField val lookup: Map<Any?, Any?>,
    @JvmField val repository: CatalogRepository,
    @JvmField val context: CoroutineContext,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Read at call time, so a list assigned to elementRef after construction is the one
        // loaded.
        val element = elementRef.element
        val client = repository.client
        val task = ContextTask(context, 2)
        return CatalogLoading.load(element, items, lookup, client, task)
    }
}
