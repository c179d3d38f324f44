/*
 * Holds the app preferences and profile manager it is constructed with.
 */
package unnamed

class DisplaySettingsDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
)
