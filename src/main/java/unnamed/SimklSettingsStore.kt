/*
 * Implements SimklSettings over the app preferences and adds no members of its own.
 */
package unnamed

class SimklSettingsStore(
    val appPreferences: AppPreferences,
) : SimklSettings
