package unnamed

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.core.torrent.TorrentService
import com.sysalin.tv.core.torrent.TorrentSettings
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** Settings › Playback (and route playback_settings): the active profile's player settings and the choice of player. */
class PlaybackSettingsViewModel(
    val store: PlayerSettingsDataStore,
    val torrentSettings: TorrentSettings,
    val torrentService: TorrentService,
) : ViewModel() {
    val settings: StateFlow<PlayerSettings> = store.settingsFlow.stateIn(viewModelScope, SharingStarted.Eagerly, PlayerSettings())

    /** The playback settings that the subtitle pane shows and edits. */
    val playbackSettings: StateFlow<PlaybackSettings> =
        store.playerSettingsFlow.stateIn(viewModelScope, SharingStarted.Eagerly, PlaybackSettings())

    /** Applies [transform] to the stored settings and stores the subtitle style and skip options it gives. */
    fun updatePlaybackSettings(transform: (PlaybackSettings) -> PlaybackSettings) {
        viewModelScope.launch { store.updatePlaybackSettings(transform) }
    }

    /** The torrent section's settings: the engine's stored profile, cache size and flags, and what its cache holds. */
    val p2pSettings: StateFlow<P2pSettings> =
        combine(torrentSettings.settings, torrentSettings.cacheFlags, torrentService.cacheState) { (profile, size), (cacheEnabled, cloudSync), cachedBytes ->
            P2pSettings(profile, size, cacheEnabled, cloudSync, if (cachedBytes > 0) "${cachedBytes / (1024 * 1024)} MB" else null, cachedBytes > 0)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, P2pSettings())

    /** Stores the torrent section's change [transform] of the current settings. */
    fun updateP2pSettings(transform: (P2pSettings) -> P2pSettings) {
        val next = transform(p2pSettings.value)
        torrentSettings.save(next.profile, next.cacheSize, next.cacheEnabled, next.cloudSync)
    }

    /** The torrent section's clear row: empties the engine's cache; the row's summary follows the engine's cache. */
    fun clearTorrentCache() {
        viewModelScope.launch {
            runCatching { torrentService.clearCache() }.onFailure { Log.w("PlaybackSettings", "Torrent cache not cleared", it) }
        }
    }

    /** Stores an audio or video row's value (AudioSettingsSection) under [key] of the player settings. */
    fun <T> setAudioOption(key: Preferences.Key<T>, value: T) {
        viewModelScope.launch { store.setOption(key, value) }
    }

    /** Stores a preferred audio language ([key]) where the player reads it; null clears it. */
    fun setAudioLanguage(key: Preferences.Key<String>, code: String?) {
        viewModelScope.launch { store.setAudioLanguage(key, code) }
    }

    fun restoreAudioVideoDefaults() {
        viewModelScope.launch { store.restoreAudioVideoDefaults() }
    }

    /** The autoplay rows: the end-of-playback switches, and how the stream screen picks a stream by itself. */
    val endOfPlayback: StateFlow<EndOfPlaybackSettings> =
        store.getEndOfPlaybackSettings().stateIn(viewModelScope, SharingStarted.Eagerly, EndOfPlaybackSettings())
    val autoPlayMode: StateFlow<AutoPlayMode> =
        store.autoPlayFlow.map { it.first }.stateIn(viewModelScope, SharingStarted.Eagerly, AutoPlayMode.MANUAL)

    /** Stores an autoplay switch ([key]: one of the end-of-playback keys). */
    fun setAutoplayOption(key: Preferences.Key<Boolean>, value: Boolean) {
        viewModelScope.launch { PlayerSettingsDataStore.dataStoreOf(store).edit { it[key] = value } }
    }

    fun setAutoPlayMode(mode: AutoPlayMode) {
        viewModelScope.launch { PlayerSettingsDataStore.dataStoreOf(store).edit { it[store.autoPlayModeKey] = mode.name } }
    }

    fun setPlayerPreference(preference: PlayerPreference) {
        viewModelScope.launch {
            PlayerSettingsDataStore.dataStoreOf(store).edit { it[store.engineKey] = preference.name }
        }
    }
}
