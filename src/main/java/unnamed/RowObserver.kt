package unnamed

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/** Reloads the home catalogs whenever the installed addons or the catalog settings (order, hidden ones) change. */
suspend fun RowObserver(viewModel: HomeCatalogViewModel) {
    combine(viewModel.addonRepository.addons, viewModel.layoutPreferenceDataStore.catalogSettingsVersion, ::Pair)
        .distinctUntilChanged().collect { CatalogReloadTask(viewModel) }
}
