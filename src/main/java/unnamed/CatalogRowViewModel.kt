package unnamed

import com.sysalin.tv.domain.model.CatalogRow
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.SavedStateHandle

class CatalogRowViewModel(
    savedStateHandle: SavedStateHandle,
    val serverCatalog: CatalogRowRepository
) : BaseViewModel() {

    /**
     * ItemKeys.parse receives null when the "itemId" argument is absent.
     */
    val itemId: ItemKey = ItemKeys.parse(savedStateHandle.get<String>("itemId"))

    // Only set for server addons: the addon id without its "server." prefix.
    val feedKey: String? = savedStateHandle.get<String>("addonId")
        ?.takeIf { AddonIds.isServerAddon(it) }
        ?.removePrefix("server.")

    /**
     * Null when no "catalogId" argument was passed.
     */
    val catalogId: String? = savedStateHandle["catalogId"]

    private val _row = MutableStateFlow<CatalogRow?>(null)
    private val _loading = MutableStateFlow(false)

    val row: StateFlow<CatalogRow?> = _row.asStateFlow()

    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    init {
        ScopeProvider.scopeOf(this).launch(block = ViewModelTask(10, this, null))
    }

    /**
     * Runs [fetch] and returns its row, or null when it fails with anything
     * other than a cancellation, which is rethrown.
     */
    suspend fun fetchRowOrNull(fetch: suspend () -> CatalogRow?): CatalogRow? {
        // Cancellation is rethrown so the calling coroutine still stops when its scope is
        // cancelled; every other exception becomes null.
        return try {
            fetch()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }
}
