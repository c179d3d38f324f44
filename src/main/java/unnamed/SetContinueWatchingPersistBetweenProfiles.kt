/*
 * Settings action carrying whether continue watching persists between profiles.
 */
package unnamed

data class SetContinueWatchingPersistBetweenProfiles(val value: Boolean) : SettingsAction()
