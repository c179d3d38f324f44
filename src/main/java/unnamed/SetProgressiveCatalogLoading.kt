/*
 * Settings action carrying the progressive catalog loading switch as a Boolean.
 */
package unnamed

data class SetProgressiveCatalogLoading(val value: Boolean) : SettingsAction()
