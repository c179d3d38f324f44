package unnamed

import kotlin.coroutines.Continuation

/** Takes each new list of library items into the home catalog (SwitchedSuspendLambda task 6). */
class CatalogCollectAction(
    private val viewModel: HomeCatalogViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(items: Any?) {
        SwitchedSuspendLambda(6, items, viewModel).invokeSuspend(Unit)
    }
}
