/*
 * Exposes the TMDB settings to the screen as a StateFlow and forwards switch changes to the data
 * store. The screen sees each change only when it comes back through the store's flow.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.domain.model.TmdbSettings
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** Settings › Integration › TMDB (and route tmdb_settings): the active profile's TMDB settings and their switches. */
class TmdbSettingsViewModel(val store: TmdbSettingsDataStore) : ViewModel() {
    /**
     * Eagerly starts collecting when the ViewModel is created, so TmdbSettings() defaults show
     * until the store's first read arrives.
     */
    val settings: StateFlow<TmdbSettings> = store.settings.stateIn(viewModelScope, SharingStarted.Eagerly, TmdbSettings())

    fun set(key: Preferences.Key<Boolean>, value: Boolean) {
        // The write runs in viewModelScope, so it is cancelled if the ViewModel is cleared first.
        viewModelScope.launch { store.set(key, value) }
    }
}
