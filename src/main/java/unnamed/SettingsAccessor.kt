/*
 * Holds the AppPreferences instance it was built with as a public property.
 */
package unnamed

class SettingsAccessor(
    val appPreferences: AppPreferences,
)
