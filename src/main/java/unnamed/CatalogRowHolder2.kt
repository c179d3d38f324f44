package unnamed

import com.sysalin.tv.domain.model.CatalogRow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.cancellation.CancellationException

/**
 * The state of one catalog row opened on its own: the row as loaded so far, whether the load came
 * back empty, and the repository that serves its pages.
 */
class CatalogRowHolder2(val serverCatalog: CatalogRowRepository) {
    val row = MutableStateFlow<CatalogRow?>(null)
    val isEmpty = MutableStateFlow(false)

    /** Runs [fetch] and returns its row; a failure other than a cancellation gives null. */
    suspend fun loadRow(fetch: suspend () -> CatalogRow?): CatalogRow? =
        try {
            fetch()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
}
