package unnamed

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * Loads ahead on the home screen: each time focus moves to another row (in any layout), the next
 * two deferred catalogs start loading, each once.
 */
suspend fun PrefetchPredicate(viewModel: HomeCatalogViewModel) {
    merge(viewModel.focusStateFlow, viewModel.gridFocusStateFlow).map { it.posterRowFocusKey }.filterNotNull().distinctUntilChanged().collect {
        val next = synchronized(viewModel.lock) { viewModel.pendingDescriptors.keys.take(2) }
        next.filter { viewModel.prefetchedKeys.add(it) }.forEach(viewModel::loadDeferredCatalog)
    }
}
