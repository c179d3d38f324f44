package unnamed

import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.skipStep
import com.sysalin.tv.domain.model.supportsExtra
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** Loads the first page of one home catalog into the view model's row cache. */
object CatalogLoader {
    /**
     * Results of a load started for an earlier [generation] are dropped. Without [isRefresh] a row
     * that is already cached is kept and nothing is fetched; with [preserveLocal] a failed fetch keeps
     * the cached row. [skipRefresh] leaves the content pass to the caller.
     */
    fun loadCatalog(
        viewModel: HomeCatalogViewModel,
        addon: Addon,
        descriptor: CatalogDescriptor,
        generation: Long,
        isRefresh: Boolean,
        preserveLocal: Boolean,
        skipRefresh: Boolean,
    ) {
        val key = CatalogCache.catalogKey(viewModel, addon.id, descriptor.apiType, descriptor.id)
        if (!isRefresh && CatalogCache.findRow(viewModel, key) != null) {
            viewModel.inFlightCount = (viewModel.inFlightCount - 1).coerceAtLeast(0)
            if (!skipRefresh) viewModel.restartContentJob()
            return
        }
        viewModel.jobByKey[key] = ScopeProvider.scope(viewModel).launch {
            try {
                val result = viewModel.catalogRepository.getCatalog(
                    addonBaseUrl = addon.baseUrl,
                    addonId = addon.id,
                    addonName = addon.displayName,
                    catalogId = descriptor.id,
                    catalogName = descriptor.name,
                    type = descriptor.apiType,
                    skipStep = descriptor.skipStep(),
                    supportsSkip = descriptor.supportsExtra("skip"),
                ).first { it !is AddonLoading }
                if (generation != viewModel.refreshTimestamp) return@launch
                val row = (result as? AddonSuccess<*>)?.data as CatalogRow?
                synchronized(viewModel.lock) {
                    val old = viewModel.rowCache[key]
                    if (row != null) {
                        viewModel.rowCache[key] = row
                        CatalogCache.onRowChanged(viewModel, key, old, row)
                    } else if (!preserveLocal && old != null) {
                        viewModel.rowCache.remove(key)
                    }
                }
            } finally {
                viewModel.jobByKey.remove(key)
                viewModel.inFlightCount = (viewModel.inFlightCount - 1).coerceAtLeast(0)
                if (!skipRefresh) viewModel.restartContentJob()
            }
        }
    }
}
