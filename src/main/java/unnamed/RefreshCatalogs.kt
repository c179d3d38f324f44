/*
 * The one instance of a settings action, carrying no data.
 */
package unnamed

data object RefreshCatalogs : SettingsAction()
