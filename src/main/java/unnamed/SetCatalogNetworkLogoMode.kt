/*
 * Settings action carrying the catalog network logo mode as a Boolean.
 */
package unnamed

data class SetCatalogNetworkLogoMode(val value: Boolean) : SettingsAction()
