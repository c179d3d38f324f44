package unnamed

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.catalogRowLegacyKey

/** The home screen's loaded catalog rows, held by [HomeCatalogViewModel] under its lock. */
object CatalogCache {
    fun catalogKey(viewModel: HomeCatalogViewModel, addonId: String, type: String, catalogId: String): String =
        catalogRowLegacyKey(addonId, type, catalogId)

    fun findRow(viewModel: HomeCatalogViewModel, key: String): CatalogRow? =
        synchronized(viewModel.lock) { viewModel.rowCache[key] }

    /** Publishes a changed row to the row map; the row list follows with the next content pass. */
    fun onRowChanged(viewModel: HomeCatalogViewModel, key: String, old: CatalogRow?, new: CatalogRow) {
        viewModel.catalogRowMap.value = viewModel.catalogRowMap.value + (key to new)
    }

    /** Cancels every catalog load still running. */
    fun cancelAll(viewModel: HomeCatalogViewModel) {
        viewModel.jobByKey.values.forEach { it.cancel() }
        viewModel.jobByKey.clear()
    }
}
