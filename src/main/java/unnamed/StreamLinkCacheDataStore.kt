/*
 * Holds the app preferences and the profile manager, with no behavior of its own.
 */
package unnamed

class StreamLinkCacheDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
)
