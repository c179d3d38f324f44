package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

class StreamBadgeSettingsDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
) {
    val codec = SettingsCodec()
    val payloadKey = stringPreferencesKey("badge_payload")
    val textKey = stringPreferencesKey("badge_source_url")
    val enabledKey = booleanPreferencesKey("badges_enabled")
    val flagKey = booleanPreferencesKey("badges_show_on_cards")
    val placementKey = stringPreferencesKey("badge_placement")
    val otherFlagKey = booleanPreferencesKey("badges_show_in_player")

    companion object {
        /** The active profile's store that badge settings edits go to. */
        @JvmStatic
        fun badgeContext(store: StreamBadgeSettingsDataStore): DataStore<Preferences> =
            store.appPreferences.forProfile(store.profileManager.activeProfileId.value, "stream_badge_settings")
    }
}
