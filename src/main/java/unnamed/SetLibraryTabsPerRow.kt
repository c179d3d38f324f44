/*
 * Settings action carrying the number of library tabs per row.
 */
package unnamed

data class SetLibraryTabsPerRow(val value: Int) : SettingsAction()
