/*
 * Settings action carrying the from-scratch watch count filter as a Boolean.
 */
package unnamed

data class SetContinueWatchingFromScratchFilterWatchCount(val value: Boolean) : SettingsAction()
