/*
 * Settings action carrying the continue watching switch as a Boolean.
 */
package unnamed

data class SetContinueWatchingEnabled(val value: Boolean) : SettingsAction()
