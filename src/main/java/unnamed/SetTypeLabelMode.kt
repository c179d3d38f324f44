/*
 * Settings action carrying the type label mode as a Boolean.
 */
package unnamed

data class SetTypeLabelMode(val value: Boolean) : SettingsAction()
