/*
 * Settings action carrying the continue watching for-guest switch as a Boolean.
 */
package unnamed

data class SetContinueWatchingEnabledForGuest(val value: Boolean) : SettingsAction()
