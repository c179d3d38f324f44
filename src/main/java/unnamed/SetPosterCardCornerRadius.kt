/*
 * Settings action carrying the poster card corner radius as an Int.
 */
package unnamed

data class SetPosterCardCornerRadius(val value: Int) : SettingsAction()
