package unnamed

import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/** The active profile's Trakt settings, in that profile's "trakt_settings" store. */
@OptIn(ExperimentalCoroutinesApi::class)
class TraktSettingsDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
) {
    val enabledKey = booleanPreferencesKey("trakt_enabled")

    val settingsFlow: Flow<CCardStyle> =
        profileManager.activeProfile.flatMapLatest { profileId -> appPreferences.get(profileId, "trakt_settings").data }
            .map { prefs -> CCardStyle(enabled = prefs[enabledKey] ?: CCardStyle.DEFAULT.enabled) }
}
