/*
 * Settings action carrying the focus catalog name switch as a Boolean.
 */
package unnamed

data class SetFocusCatalogName(val value: Boolean) : SettingsAction()
