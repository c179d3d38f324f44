/*
 * Reads and writes the active profile's "trakt_settings" preferences store, which it gets from
 * AppPreferences. The flows follow profileManager.activeProfile through flatMapLatest, so a
 * profile switch drops the old store's subscription and reads the new profile's store from its
 * current contents. Writes resolve the profile only when they are called: setSourceMode and
 * setItemSource go through dataStore, which reads activeProfile.value, and edit reads
 * activeProfileId.value. The key fields are shared by readers and writers, so a key's name and
 * type must stay the same on both sides.
 */
package unnamed

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.domain.model.LibrarySourceMode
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

    /**
     * Only enabled is taken from the store, and a missing trakt_enabled falls back to
     * CCardStyle.DEFAULT.enabled.
     */
    val settingsFlow: Flow<CCardStyle> =
        profileManager.activeProfile.flatMapLatest { profileId -> appPreferences.get(profileId, "trakt_settings").data }
            .map { prefs -> CCardStyle(enabled = prefs[enabledKey] ?: CCardStyle.DEFAULT.enabled) }

    /**
     * This key stores the enum's name. A stored name that matches no LibrarySourceMode entry reads
     * as LOCAL, the same as a missing one.
     */
    val librarySourceModeKey = stringPreferencesKey("library_source_mode")

    /** Where the active profile's library comes from; the local library until another is chosen. */
    val librarySourceMode: Flow<LibrarySourceMode> =
        profileManager.activeProfile.flatMapLatest { profileId -> appPreferences.get(profileId, "trakt_settings").data }
            .map { prefs ->
                prefs[librarySourceModeKey]?.let { name -> LibrarySourceMode.entries.firstOrNull { it.name == name } }
                    ?: LibrarySourceMode.LOCAL
            }
    /** The active profile's "trakt_settings" store. */
    val dataStore: DataStore<Preferences> get() = appPreferences.get(profileManager.activeProfile.value, "trakt_settings")

    /**
     * The value lands in the store of the profile that is active at the moment of the call;
     * switching profile later does not carry it over.
     */
    suspend fun setSourceMode(mode: LibrarySourceMode) {
        editPreferences(dataStore) { prefs -> prefs[librarySourceModeKey] = mode.name }
    }

    /**
     * The source is stored as source.name, so renaming a LibrarySource entry leaves its old stored
     * value behind under the old name.
     */
    val itemSourceKey = stringPreferencesKey("library_item_source")

    suspend fun setItemSource(source: LibrarySource) {
        editPreferences(dataStore) { prefs -> prefs[itemSourceKey] = source.name }
    }

    val themeOptionKey = stringPreferencesKey("trakt_theme_option")
    val contentRefKey = stringPreferencesKey("trakt_content_ref")

    // The tracking settings page's choices (SelectorDialog.TrackingSettingsScreen).
    val continueWatchingWindowKey = intPreferencesKey("continue_watching_window_days")
    /**
     * This class has no typed getter or setter for these keys; they are reached only through the
     * raw preferences flow and edit.
     */
    val moreLikeThisSourceKey = stringPreferencesKey("more_like_this_source")
    val commentsEnabledKey = booleanPreferencesKey("trakt_comments_enabled")
    val syncSourceKey = stringPreferencesKey("sync_source")
    val animeIdSourceKey = stringPreferencesKey("anime_id_source")

    /** The active profile's stored Trakt settings, again on each change or profile switch. */
    val preferences: Flow<Preferences> =
        profileManager.activeProfile.flatMapLatest { profileId -> appPreferences.get(profileId, "trakt_settings").data }

    /**
     * The block runs inside DataStore's edit, which applies all of the block's changes together or
     * none of them.
     */
    suspend fun edit(block: (MutablePreferences) -> Unit) {
        appPreferences.get(profileManager.activeProfileId.value, "trakt_settings").edit { block(it) }
    }
}
