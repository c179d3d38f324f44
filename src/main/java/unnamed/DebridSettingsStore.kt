package unnamed

import androidx.datastore.preferences.core.booleanPreferencesKey

class DebridSettingsStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
) {
    /** Whether the debrid settings sync with the account. */
    val firstFlagKey = booleanPreferencesKey("debrid_sync_enabled")

    /** Set to make the next load of the debrid services a forced reload. */
    val secondFlagKey = booleanPreferencesKey("debrid_force_reload")
}
