package unnamed

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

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
    companion object {
        /** The active profile's store that player settings edits go to. */
        @JvmStatic
        fun dataStoreOf(store: PlayerSettingsDataStore): DataStore<Preferences> =
            store.appPreferences.forProfile(store.profileManager.activeProfileId.value, "player_settings")
    }
}
