package unnamed

import androidx.datastore.preferences.core.stringPreferencesKey

class TraktSettingsDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
) {
    val themeOptionKey = stringPreferencesKey("trakt_theme_option")
    val contentRefKey = stringPreferencesKey("trakt_content_ref")
}
