/*
 * Holds the app preferences and the profile manager as properties and defines no behavior.
 */
package unnamed

class TrackPreferenceDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
)
