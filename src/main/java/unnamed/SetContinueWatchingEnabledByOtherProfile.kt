/*
 * Settings action carrying the continue watching by-other-profile switch as a Boolean.
 */
package unnamed

data class SetContinueWatchingEnabledByOtherProfile(val value: Boolean) : SettingsAction()
