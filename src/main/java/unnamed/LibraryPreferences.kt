package unnamed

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
    /** The active profile's library sort order. */
    val sortMode: Flow<SortMode> =
        profileManager.activeProfileId.flatMapLatest { appPreferences.scoped(it, "library_preferences").data }
            .map { prefs -> SortMode.entries.firstOrNull { it.name == prefs[SORT_MODE] } ?: SortMode.DEFAULT }

    companion object {
        private val SORT_MODE = stringPreferencesKey("sort_mode")
    }
}
