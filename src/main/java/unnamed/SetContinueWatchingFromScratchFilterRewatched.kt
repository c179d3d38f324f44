/*
 * Settings action carrying the from-scratch rewatched filter switch as a Boolean.
 */
package unnamed

data class SetContinueWatchingFromScratchFilterRewatched(val value: Boolean) : SettingsAction()
