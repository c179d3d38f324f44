package unnamed

import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** Settings › Playback (and route playback_settings): the active profile's player settings and the choice of player. */
class PlaybackSettingsViewModel(val store: PlayerSettingsDataStore) : ViewModel() {
    val settings: StateFlow<PlayerSettings> = store.settingsFlow.stateIn(viewModelScope, SharingStarted.Eagerly, PlayerSettings())

    fun setPlayerPreference(preference: PlayerPreference) {
        viewModelScope.launch {
            PlayerSettingsDataStore.dataStoreOf(store).edit { it[store.engineKey] = preference.name }
        }
    }
}
