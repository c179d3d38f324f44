/*
 * Settings action carrying whether the library shows tabs.
 */
package unnamed

data class SetLibraryShowTabs(val value: Boolean) : SettingsAction()
