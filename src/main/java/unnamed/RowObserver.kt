package unnamed

import kotlinx.coroutines.flow.distinctUntilChanged

/** Reloads the home catalogs whenever the installed addons change. */
suspend fun RowObserver(viewModel: HomeCatalogViewModel) {
    viewModel.addonRepository.addons.distinctUntilChanged().collect { CatalogReloadTask(viewModel) }
}
