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

    /** The playback settings that the subtitle pane shows and edits. */
    val playbackSettings: StateFlow<PlaybackSettings> =
        store.playerSettingsFlow.stateIn(viewModelScope, SharingStarted.Eagerly, PlaybackSettings())

    /** Applies [transform] to the stored settings and stores the subtitle style and skip options it gives. */
    fun updatePlaybackSettings(transform: (PlaybackSettings) -> PlaybackSettings) {
        viewModelScope.launch { store.updatePlaybackSettings(transform) }
    }

    fun setPlayerPreference(preference: PlayerPreference) {
        viewModelScope.launch {
            PlayerSettingsDataStore.dataStoreOf(store).edit { it[store.engineKey] = preference.name }
        }
    }
}
