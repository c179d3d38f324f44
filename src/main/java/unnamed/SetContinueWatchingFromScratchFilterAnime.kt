/*
 * Settings action carrying the from-scratch anime filter switch as a Boolean.
 */
package unnamed

data class SetContinueWatchingFromScratchFilterAnime(val value: Boolean) : SettingsAction()
