/*
 * Settings action carrying the grid focus catalog name switch.
 */
package unnamed

data class SetGridFocusCatalogNameEnabled(val value: Boolean) : SettingsAction()
