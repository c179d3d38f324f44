/*
 * Settings action carrying the library switch as a Boolean.
 */
package unnamed

data class SetLibraryEnabled(val value: Boolean) : SettingsAction()
