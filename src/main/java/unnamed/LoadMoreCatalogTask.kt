/*
 * Fetches the next catalog page of a row from the addon that serves it and merges that page into
 * the view model's row cache. The addon is looked up by id. The request starts at the row's next
 * skip, and the first result that is not loading is taken. The cache is written under the view
 * model's lock, and then the content job restarts.
 */
package unnamed

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.mergeCatalogPage
import com.sysalin.tv.domain.model.nextCatalogSkip
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * Loads the next page of [row] and merges it into the cached row; a failed page only ends the
 * loading mark. The key leaves loadingCatalogKeys in any case.
 */
suspend fun LoadMoreCatalogTask(
    viewModel: HomeCatalogViewModel,
    row: CatalogRow,
    catalogId: String,
    addonId: String,
    key: String,
) {
    try {
        // An addon id with no match returns before any request is made.
        val addon = viewModel.addonRepository.addons.first().firstOrNull { it.id == addonId } ?: return
        // The first call suspends until a non-loading result arrives. If the flow ends without
        // one, it throws.
        val result = viewModel.catalogRepository.getCatalog(
            addonBaseUrl = addon.baseUrl,
            addonId = addon.id,
            addonName = addon.displayName,
            catalogId = catalogId,
            catalogName = row.catalogName,
            type = row.apiType,
            skip = row.nextCatalogSkip(),
            skipStep = row.skipStep,
            extras = row.extra,
            supportsSkip = row.supportsSkip,
        ).first { it !is AddonLoading }
        // A failed result, or one that is not a success, leaves page null.
        val page = (result as? AddonSuccess<*>)?.data as CatalogRow?
        synchronized(viewModel.lock) {
            // The cached entry is preferred over the passed row, so the merge builds on the row's
            // latest cached state.
            val current = viewModel.rowCache[key] ?: row
            val updated = if (page != null) mergeCatalogPage(current, page) else current.copy(isLoading = false)
            viewModel.rowCache[key] = updated
            CatalogCache.onRowChanged(viewModel, key, current, updated)
        }
        viewModel.restartContentJob()
    } finally {
        viewModel.loadingCatalogKeys.update { it - key }
    }
}
