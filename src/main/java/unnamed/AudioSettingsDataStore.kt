/*
 * Holds the app preferences and the profile manager, and declares no methods.
 */
package unnamed

class AudioSettingsDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
)
