/*
 * Settings action carrying the grid focus poster trailer switch.
 */
package unnamed

data class SetGridFocusPosterTrailerEnabled(val value: Boolean) : SettingsAction()
