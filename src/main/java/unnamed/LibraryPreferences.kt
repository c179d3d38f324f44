package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

@OptIn(ExperimentalCoroutinesApi::class)
class LibraryPreferences(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
) : LibraryLocalGateway {
    val sortKey = stringPreferencesKey("library_sort")
    val filterKey = stringPreferencesKey("library_filter")

    /** The active profile's library sort order. */
    val sortMode: Flow<SortMode> =
        profileManager.activeProfileId.flatMapLatest { appPreferences.forProfile(it, STORE_NAME).data }
            .map { prefs -> SortMode.entries.firstOrNull { it.name == prefs[sortKey] } ?: SortMode.DEFAULT }

    companion object {
        private const val STORE_NAME = "library_settings"

        /** The active profile's store that library preference edits go to. */
        @JvmStatic
        fun preferencesContext(preferences: LibraryPreferences): DataStore<Preferences> =
            preferences.appPreferences.forProfile(preferences.profileManager.activeProfileId.value, STORE_NAME)
    }
}
