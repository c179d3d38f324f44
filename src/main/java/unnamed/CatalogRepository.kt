package unnamed

import android.content.Context
import com.sysalin.tv.data.remote.api.AddonApi
import com.sysalin.tv.domain.model.CatalogRow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Catalog pages from the installed addons, for the catalog rows and grids. */
class CatalogRepository(
    val context: Context,
    val addonApi: AddonApi,
    val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    val addonResourceCache: AddonResourceCache,
) {
    val api: AddonApi get() = addonApi

    /** Where the poster settings of catalog pages are read. */
    val settings: LayoutPreferenceDataStore get() = layoutPreferenceDataStore

    /** The catalogs that the app serves itself. */
    val localCatalogSource: AddonResourceCache get() = addonResourceCache

    /** One page of a catalog: loading first, then the page or the error. */
    fun getCatalog(
        addonBaseUrl: String,
        addonId: String,
        addonName: String,
        catalogId: String,
        catalogName: String,
        type: String,
        skip: Int = 0,
        skipStep: Int = 100,
        extras: Map<String, String> = emptyMap(),
        supportsSkip: Boolean = false,
        filters: RowType = RowType.CATALOG,
    ): Flow<NetworkResult<CatalogRow>> = flow {
        CatalogFetchFlow(
            addonBaseUrl, this@CatalogRepository, addonId, addonName, catalogId, catalogName, type, skip,
            extras, skipStep, supportsSkip, filters,
        )(this)
    }
}
