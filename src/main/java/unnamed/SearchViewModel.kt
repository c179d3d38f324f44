package unnamed

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.data.local.LocalStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The search screen's state: the query, the code lookup and the recent queries kept on this device. */
class SearchViewModel(
    val context: Context,
    val localStore: LocalStore,
    private val addonRepository: AddonRepository,
    private val catalogRepository: CatalogRepository,
) : ViewModel() {
    val uiState = MutableStateFlow(SearchUiState())

    /** The selected result keys. */
    val selection = MutableStateFlow<Set<Any>>(emptySet())

    private val _query = MutableStateFlow("")
    val query: StateFlow<String> = _query.asStateFlow()

    /** Raised each time the recent queries are written, so the screen reads them again. */
    val events = Events()

    private var searchJob: Job? = null

    /**
     * Searches every catalog of the enabled addons that takes a search: each catalog that finds
     * something becomes a row of [SearchUiState.rows], in the order the answers come. A new query
     * drops the rows and error of the one before; a blank query, or one that no catalog finds, sets
     * [SearchUiState.error] (SearchStateUpdater's texts).
     */
    fun submit(query: String) {
        _query.value = query
        searchJob?.cancel()
        uiState.update { it.copy(rows = emptyList(), error = null) }
        if (query.isBlank()) return uiState.update { it.copy(error = context.getString(2131821420)) }
        // The query joins the recent queries kept on this device (task 9), then the screen is told.
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch(block = CoroutineTaskLambda(9, this, query, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
        searchJob = viewModelScope.launch {
            coroutineScope {
                addonRepository.addons.first().filter { it.enabled }.forEach { addon ->
                    addon.catalogs.filter { catalog -> catalog.extra.any { it.name == "search" } }.forEach { catalog ->
                        launch {
                            catalogRepository.getCatalog(
                                addon.baseUrl, addon.id, addon.displayName, catalog.id, catalog.name, catalog.apiType,
                                extras = mapOf("search" to query),
                            ).collect { result ->
                                if (result is NetworkResult.Success && result.data.items.isNotEmpty()) {
                                    uiState.update { it.copy(rows = it.rows + result.data) }
                                }
                            }
                        }
                    }
                }
            }
            if (uiState.value.rows.isEmpty()) uiState.update { it.copy(error = context.getString(2131821418)) }
        }
    }

    /** A looked-up code becomes the query. */
    fun applyCode(code: String) {
        _query.value = code
    }

    class Events {
        private val _version = MutableStateFlow(0)
        val version: StateFlow<Int> = _version.asStateFlow()

        fun notifyUpdated() {
            _version.update { it + 1 }
        }
    }
}
