package unnamed

import androidx.datastore.preferences.core.stringPreferencesKey

class TmdbSettingsDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
) {
    /** The language that metadata is asked for in. */
    val languageKey = stringPreferencesKey("tmdb_language")
}
