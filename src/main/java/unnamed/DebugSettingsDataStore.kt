/*
 * Holds the app preferences and the profile manager, and has no behavior of its own.
 */
package unnamed

class DebugSettingsDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
)
