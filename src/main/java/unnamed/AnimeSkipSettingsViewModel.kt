/*
 * Exposes AnimeSkip's enabled flag and client id from SkipIntroSettingsDataStore as state flows,
 * and writes changes back through the same store.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** Settings › Integration › AnimeSkip: whether AnimeSkip is used, and its client id. */
class AnimeSkipSettingsViewModel(private val store: SkipIntroSettingsDataStore) : ViewModel() {
    /**
     * Eagerly starts collecting as soon as the view model is made. False and an empty id show
     * until the store's first values arrive.
     */
    val enabled: StateFlow<Boolean> = store.animeSkipEnabled.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val clientId: StateFlow<String> = store.animeSkipClientId.stateIn(viewModelScope, SharingStarted.Eagerly, "")

    /**
     * The write runs on viewModelScope, and enabled changes only once the store emits the new
     * value.
     */
    fun setEnabled(value: Boolean) {
        viewModelScope.launch { store.setAnimeSkipEnabled(value) }
    }

    fun setClientId(value: String) {
        viewModelScope.launch { store.setAnimeSkipClientId(value) }
    }
}
