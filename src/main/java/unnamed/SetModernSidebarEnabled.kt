/*
 * Settings action carrying the modern sidebar switch as a Boolean.
 */
package unnamed

data class SetModernSidebarEnabled(val value: Boolean) : SettingsAction()
