/*
 * Settings action carrying the from-scratch continue watching switch as a Boolean.
 */
package unnamed

data class SetContinueWatchingFromScratchEnabled(val value: Boolean) : SettingsAction()
