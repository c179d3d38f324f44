/*
 * Settings action carrying the modern sidebar blur switch as a Boolean.
 */
package unnamed

data class SetModernSidebarBlurEnabled(val value: Boolean) : SettingsAction()
