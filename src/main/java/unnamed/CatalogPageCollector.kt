/*
 * Receives addon results for one catalog row. When a page arrives for a request that
 * isRequestCurrent still accepts, it merges that page into the view model's existing row and
 * republishes the rows. Connecting states are handed to the view model's pending-catalog handler.
 */
package unnamed

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.mergeCatalogPage
import kotlinx.coroutines.flow.FlowCollector

class CatalogPageCollector(
    val requestId: Long,
    val viewModel: SearchViewModel,
    val catalogId: String,
    val rowKey: String,
) : FlowCollector<AddonResult> {

    override suspend fun emit(result: AddonResult) {
        when (result) {
            is AddonSuccess -> {
                // Pages from an older request id or another catalog id fail this check and are
                // dropped without touching the rows.
                if (viewModel.isRequestCurrent(requestId, catalogId)) {
                    // A page whose row key has no row yet is ignored, not inserted.
                    val existing = viewModel.catalogRows[rowKey] as CatalogRow?
                    if (existing != null) {
                        viewModel.catalogRows[rowKey] = mergeCatalogPage(existing, result.page as CatalogRow)
                        viewModel.publishRows()
                    }
                }
            }
            is ConnectingState -> SearchViewModel.handlePendingCatalog(requestId, viewModel, rowKey, catalogId)
            IdleState -> {}
        }
    }
}
