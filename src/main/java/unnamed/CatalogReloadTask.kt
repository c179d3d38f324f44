package unnamed

import android.os.SystemClock
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.enabledAddons
import com.sysalin.tv.domain.model.sortedByCatalogOrder
import kotlinx.coroutines.flow.first

/**
 * Loads every catalog of the enabled addons that belongs to the view model's tab again, in the stored
 * catalog order (catalogs not yet ordered follow in addon and catalog order); hidden catalogs, and
 * catalogs that need an extra value (a search query, a genre), have no home row.
 */
suspend fun CatalogReloadTask(viewModel: HomeCatalogViewModel) {
    val addons = viewModel.addonRepository.addons.first().enabledAddons()
    val generation = SystemClock.elapsedRealtime()
    viewModel.refreshTimestamp = generation
    fun key(catalog: Pair<Addon, CatalogDescriptor>) = CatalogCache.catalogKey(viewModel, catalog.first.id, catalog.second.apiType, catalog.second.id)
    val hidden = viewModel.layoutPreferenceDataStore.disabledCatalogs.first()
    val catalogs = addons.flatMap { addon ->
        addon.catalogs.filter { descriptor -> descriptor.extra.none { it.isRequired } && viewModel.homeTab.includes(descriptor.apiType) }.map { addon to it }
    }.filter { key(it) !in hidden }.sortedByCatalogOrder(viewModel.layoutPreferenceDataStore.catalogOrder.first(), ::key)
    synchronized(viewModel.lock) {
        viewModel.rowOrder.clear()
        catalogs.mapTo(viewModel.rowOrder, ::key)
    }
    // The first catalogs load now; the rest wait until focus reaches the rows above them (PrefetchPredicate).
    val now = catalogs.take(viewModel.maxConcurrentLoads)
    val deferred = catalogs.drop(viewModel.maxConcurrentLoads)
    synchronized(viewModel.lock) {
        viewModel.pendingDescriptors.clear()
        deferred.associateByTo(viewModel.pendingDescriptors, ::key)
    }
    viewModel.dispatchedKeys.clear()
    viewModel.prefetchedKeys.clear()
    viewModel.isLoading.value = catalogs.isNotEmpty()
    // The home screen tells these two cases apart by the message: no addon, or addons without a home catalog.
    viewModel.errorMessage.value = when {
        addons.isEmpty() -> viewModel.appContext.getString(com.sysalin.tv.R.string.home_no_addons)
        catalogs.isEmpty() -> viewModel.appContext.getString(com.sysalin.tv.R.string.home_no_catalogs)
        else -> null
    }
    viewModel.inFlightCount = now.size
    for ((addon, descriptor) in now) {
        CatalogLoader.loadCatalog(viewModel, addon, descriptor, generation, true, true, false)
    }
    if (catalogs.isEmpty()) viewModel.restartContentJob()
}
