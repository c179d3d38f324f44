package unnamed

import android.content.Context
import androidx.lifecycle.ViewModel
import com.sysalin.tv.data.local.LocalStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** The search screen's state: the query, the code lookup and the recent queries kept on this device. */
class SearchViewModel(
    val context: Context,
    val localStore: LocalStore,
) : ViewModel() {
    val uiState = MutableStateFlow(SearchUiState())

    /** The selected result keys. */
    val selection = MutableStateFlow<Set<Any>>(emptySet())

    private val _query = MutableStateFlow("")
    val query: StateFlow<String> = _query.asStateFlow()

    /** Raised each time the recent queries are written, so the screen reads them again. */
    val events = Events()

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
