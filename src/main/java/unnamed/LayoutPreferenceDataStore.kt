package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.ExperienceMode
import com.sysalin.tv.domain.model.HomeLayout
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * The active profile's layout settings, in that profile's "layout_settings" store: home layout,
 * experience mode, addon setup, sidebar and discover placement.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class LayoutPreferenceDataStore(
    val factory: AppPreferences,
    val profileManager: ProfileManager,
) {
    /** The layout part of the main UI's preferences; the theme fields keep their defaults. */
    val layoutSettings: Flow<MainUiPrefs> =
        profileManager.activeProfile.flatMapLatest { profileId -> store(profileId).data }
            .map { readLayout(it) }

    /** The poster URL pattern that replaces catalog posters; empty for none. */
    val filterMode: Flow<String> =
        profileManager.activeProfile.flatMapLatest { profileId -> store(profileId).data }
            .map { it[POSTER_OVERRIDE_PATTERN] ?: "" }

    /** The names of the rows that the poster pattern applies to. */
    val filterKeys: Flow<Set<Any>> =
        profileManager.activeProfile.flatMapLatest { profileId -> store(profileId).data }
            .map { it[POSTER_OVERRIDE_ROWS].orEmpty() }

    fun readLayout(preferences: Preferences): MainUiPrefs {
        val experienceMode = preferences[EXPERIENCE_MODE]?.let { name ->
            ExperienceMode.entries.firstOrNull { it.name == name }
        }
        return MainUiPrefs(
            // Loaded preferences always answer: false until a layout is stored. Only the state
            // before the first load is null.
            hasChosenLayout = preferences.contains(HOME_LAYOUT),
            experienceMode = experienceMode,
            experienceModeLoaded = true,
            addonSetupSkipped = preferences[ADDON_SETUP_SKIPPED] ?: false,
            sidebarCollapsed = preferences[SIDEBAR_COLLAPSED] ?: false,
            modernSidebarEnabled = preferences[MODERN_SIDEBAR_ENABLED] ?: false,
            modernSidebarBlurPref = preferences[MODERN_SIDEBAR_BLUR] ?: false,
            discoverLocation = preferences[DISCOVER_LOCATION]?.let { name ->
                DiscoverLocation.entries.firstOrNull { it.name == name }
            },
        )
    }

    suspend fun setLayout(layout: HomeLayout) = edit { it[HOME_LAYOUT] = layout.name }

    suspend fun setExperienceMode(mode: ExperienceMode) = edit { it[EXPERIENCE_MODE] = mode.name }

    suspend fun setAddonSetupSkipped(skipped: Boolean) = edit { it[ADDON_SETUP_SKIPPED] = skipped }

    suspend fun setSidebarCollapsed(collapsed: Boolean) = edit { it[SIDEBAR_COLLAPSED] = collapsed }

    suspend fun setModernSidebarEnabled(enabled: Boolean) = edit { it[MODERN_SIDEBAR_ENABLED] = enabled }

    suspend fun setModernSidebarBlurEnabled(enabled: Boolean) = edit { it[MODERN_SIDEBAR_BLUR] = enabled }

    suspend fun setDiscoverLocation(location: DiscoverLocation) = edit { it[DISCOVER_LOCATION] = location.name }

    private fun store(profileId: Int): DataStore<Preferences> = factory.get(profileId, "layout_settings")

    private suspend fun edit(block: (androidx.datastore.preferences.core.MutablePreferences) -> Unit) {
        store(profileManager.activeProfileId.value).edit { block(it) }
    }

    companion object {
        private val HOME_LAYOUT = stringPreferencesKey("home_layout")
        private val EXPERIENCE_MODE = stringPreferencesKey("experience_mode")
        private val ADDON_SETUP_SKIPPED = booleanPreferencesKey("addon_setup_skipped")
        private val SIDEBAR_COLLAPSED = booleanPreferencesKey("sidebar_collapsed")
        private val MODERN_SIDEBAR_ENABLED = booleanPreferencesKey("modern_sidebar_enabled")
        private val MODERN_SIDEBAR_BLUR = booleanPreferencesKey("modern_sidebar_blur")
        private val DISCOVER_LOCATION = stringPreferencesKey("discover_location")
        private val POSTER_OVERRIDE_PATTERN = stringPreferencesKey("poster_override_pattern")
        private val POSTER_OVERRIDE_ROWS = stringSetPreferencesKey("poster_override_rows")
    }
}
