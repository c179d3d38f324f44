/*
 * Loads a short preview of one addon catalog. It requests the first page, waits for the repository
 * flow to leave its loading state, optionally labels the row against today's date, and returns at
 * most ten items.
 */
package unnamed

import android.content.Context
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.skipStep
import com.sysalin.tv.domain.model.supportsExtra
import java.time.LocalDate
import kotlinx.coroutines.flow.first

class CatalogRowLoader(
    private val context: Context,
    private val addonRepository: AddonRepository,
    private val serverCatalog: CatalogRowRepository,
    private val catalogRepository: CatalogRepository,
    private val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    private val tmdbSettingsDataStore: TmdbSettingsDataStore,
    private val metaPreviewEnricher: EnrichmentCatalogLoader,
) {
    suspend fun loadRowItems(request: CatalogRequest, withToday: Boolean): List<Any?> {
        val addon = request.addon
        val descriptor = request.descriptor
        // skip = 0 asks for the first page, while the descriptor still supplies its skip step and
        // whether it accepts a skip extra.
        val result = catalogRepository.getCatalog(
            addonBaseUrl = addon.baseUrl,
            addonId = addon.id,
            addonName = addon.displayName,
            catalogId = descriptor.id,
            catalogName = descriptor.name,
            type = descriptor.apiType,
            skip = 0,
            skipStep = descriptor.skipStep(),
            supportsSkip = descriptor.supportsExtra("skip"),
        )
            .first { it !is AddonLoading }
        // Any non-success result or null data gives an empty list, and a 25-item row returns its
        // first 10. If the flow completes after emitting only AddonLoading values, first throws
        // NoSuchElementException.
        return ((result as? AddonSuccess<*>)?.data as CatalogRow?)
            ?.let { row -> if (withToday) DateLabeler.labelRow(row, LocalDate.now()) else row }
            ?.items
            ?.take(10)
            ?: emptyList()
    }

}
