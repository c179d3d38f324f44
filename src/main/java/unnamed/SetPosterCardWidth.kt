/*
 * Settings action carrying the poster card width as an Int.
 */
package unnamed

data class SetPosterCardWidth(val value: Int) : SettingsAction()
