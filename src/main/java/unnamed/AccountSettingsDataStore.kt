/*
 * Bundles the app preferences and profile manager for account settings.
 */
package unnamed

class AccountSettingsDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
)
