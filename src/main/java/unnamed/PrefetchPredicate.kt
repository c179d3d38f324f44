package unnamed

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map

/**
 * Loads ahead on the home screen: each time focus moves to another row, the next two deferred
 * catalogs start loading, each once.
 */
suspend fun PrefetchPredicate(viewModel: HomeCatalogViewModel) {
    viewModel.focusStateFlow.map { it.verticalScrollIndex }.distinctUntilChanged().drop(1).collect {
        val next = synchronized(viewModel.lock) { viewModel.pendingDescriptors.keys.take(2) }
        next.filter { viewModel.prefetchedKeys.add(it) }.forEach(viewModel::loadDeferredCatalog)
    }
}
