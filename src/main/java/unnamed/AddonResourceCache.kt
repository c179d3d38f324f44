package unnamed

import android.content.Context
import com.sysalin.tv.domain.model.CatalogRow

class AddonResourceCache(
    val context: Context,
    val streamPreferences: StreamPreferences,
    val addonRepository: AddonRepository,
) {
    /**
     * A catalog of a source that the app serves itself rather than an addon over HTTP. No such
     * source is reachable here, so the load fails and the row shows the error.
     */
    suspend fun getCatalog(
        baseUrl: String,
        addonId: String,
        addonName: String,
        catalogId: String,
        catalogName: String,
        type: String,
        skip: Int,
        extras: Map<String, String>,
    ): CatalogRow = throw IllegalStateException("No catalog source for $baseUrl")

    /** The page of [row]'s catalog that starts at [skip], with the row's own filters. */
    suspend fun loadCatalogPage(row: CatalogRow, skip: Int): CatalogRow =
        getCatalog(row.addonBaseUrl, row.addonId, row.addonName, row.catalogId, row.catalogName, row.apiType, skip, row.extra)
}
