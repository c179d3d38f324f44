package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

class PlayerSettingsDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
    val context: Context,
) {
    /** The last playback start's diagnostics, as JSON. */
    val diagnosticsKey = stringPreferencesKey("playback_diagnostics")
    val audioChannelKey = stringPreferencesKey("audio_channel_mode")
    val decoderModeKey = stringPreferencesKey("decoder_mode")
    val engineKey = stringPreferencesKey("player_preference")
    val autoPlayModeKey = stringPreferencesKey("stream_auto_play_mode")
    val sourceScopeKey = stringPreferencesKey("stream_auto_play_source_scope")
    val homeLayoutKey = stringPreferencesKey("home_layout")

    /** The active profile's player settings; an unknown or missing preference is the app's own player. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val settingsFlow: Flow<PlayerSettings> =
        profileManager.activeProfileId.flatMapLatest { appPreferences.forProfile(it, "player_settings").data }
            .map { prefs -> PlayerSettings(PlayerPreference.entries.firstOrNull { it.name == prefs[engineKey] } ?: PlayerPreference.INTERNAL) }
    val channelLayoutEnabledKey = booleanPreferencesKey("channel_layout_enabled")
    val channelLayoutKey = stringPreferencesKey("channel_layout")
    val logLevelKey = stringPreferencesKey("log_level")
    val dolbyVisionModeKey = stringPreferencesKey("dolby_vision_mode")
    val displayModeKey = stringPreferencesKey("display_mode")
    val displayModeEnabledKey = booleanPreferencesKey("display_mode_enabled")
    val frameRateKey = stringPreferencesKey("frame_rate_matching")
    val enumOptionFKey = stringPreferencesKey("option_f")
    val enumOptionDKey = stringPreferencesKey("option_d")
    val nightModeKey = stringPreferencesKey("night_mode")
    val audioPreference2Key = stringPreferencesKey("audio_output")
    val enumOptionJKey = stringPreferencesKey("option_j")
    val enumOptionKKey = stringPreferencesKey("option_k")

    companion object {
        /** The active profile's store that player settings edits go to. */
        @JvmStatic
        fun dataStoreOf(store: PlayerSettingsDataStore): DataStore<Preferences> =
            store.appPreferences.forProfile(store.profileManager.activeProfileId.value, "player_settings")
    }
}
