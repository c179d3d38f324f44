package unnamed

import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

@OptIn(ExperimentalCoroutinesApi::class)
class TraktSettingsDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
) {
    /** Where the active profile's library comes from; the local library until another is chosen. */
    val librarySourceMode: Flow<LibrarySourceMode> =
        profileManager.activeProfile.flatMapLatest { profileId -> appPreferences.get(profileId, "trakt_settings").data }
            .map { preferences ->
                preferences[LIBRARY_SOURCE_MODE]?.let { name -> LibrarySourceMode.entries.firstOrNull { it.name == name } }
                    ?: LibrarySourceMode.LOCAL
            }

    private companion object {
        val LIBRARY_SOURCE_MODE = stringPreferencesKey("library_source_mode")
    }
}
