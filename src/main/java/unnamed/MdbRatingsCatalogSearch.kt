/*
 * Runs one catalog search for a query after a 150 ms pause. It reads the enabled addons and builds
 * catalog pairs. It keeps only the pairs of the first pair's addon and searches each in its own
 * coroutine, with all of them filling one shared key set. It publishes rows only if the screen's
 * query still equals the searched one.
 */
package unnamed

import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

// Moved out of MdbRatingsCoroutine.kt, which the MDBList ratings use: a catalog search that
// nothing calls, written against another version's CatalogViewModel (uiState with query and
// catalogRows, streamRepository, buildCatalogPairs, searchCatalog, toCatalogList).
suspend fun MdbRatingsCoroutine.loadCatalogs(
    scope: CoroutineScope,
    catalogViewModel: CatalogViewModel,
    searchQuery: String
) {
    val state = catalogViewModel.uiState

    delay(timeMillis = 150L)

    // If reading the installed addons fails, the search ends silently and the current catalogRows
    // stay as they were.
    val enabledAddons = try {
        com.sysalin.tv.domain.model.enabledAddons(
            addons = catalogViewModel.streamRepository.installedAddons.first()
        )
    } catch (exception: Exception) {
        return
    }

    val preparedCatalogs = catalogViewModel.buildCatalogPairs(
        addons = enabledAddons
    )

    // Only catalogs of the first pair's addon are searched: pairs from addons A, A, B give two A
    // searches and drop B.
    val firstRowKey = preparedCatalogs.firstOrNull()?.let { pair ->
        pair.first.id
    }
    val rowCatalogs: List<Pair<Addon, CatalogDescriptor>>

    if (firstRowKey != null) {
        rowCatalogs = preparedCatalogs.filter { pair ->
            pair.first.id == firstRowKey
        }
    } else {
        rowCatalogs = emptyList()
    }

    // With no catalogs, the rows are cleared rather than left from an earlier query.
    if (rowCatalogs.isEmpty()) {
        state.update { it.copy(catalogRows = emptyList()) }
        return
    }

    // The set is concurrent because the launched searches may run in parallel and all add keys to
    // it.
    val emittedCatalogKeys = ConcurrentHashMap.newKeySet<String>()
    val normalizedQuery = searchQuery.lowercase(Locale.ROOT)

    val catalogJobs = rowCatalogs.map { (addon, descriptor) ->
        scope.launch {
            catalogViewModel.searchCatalog(
                addon,
                descriptor,
                searchQuery,
                emittedCatalogKeys,
                normalizedQuery
            )
        }
    }

    // All searches must finish before the shared key set is read into rows.
    catalogJobs.joinAll()

    // Only publish results if the query has not changed meanwhile
    if (state.value.query.trim() == searchQuery) {
        state.update { uiState ->
            uiState.copy(
                catalogRows = catalogViewModel.toCatalogList(
                    seenItems = emittedCatalogKeys,
                    normalizedQuery = normalizedQuery
                )
            )
        }
    }
}
