package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

class LibraryPreferences(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
) : LibraryLocalGateway {
    val sortKey = stringPreferencesKey("library_sort")
    val filterKey = stringPreferencesKey("library_filter")

    companion object {
        /** The active profile's store that library preference edits go to. */
        @JvmStatic
        fun preferencesContext(preferences: LibraryPreferences): DataStore<Preferences> =
            preferences.appPreferences.forProfile(preferences.profileManager.activeProfileId.value, "library_settings")
    }
}
