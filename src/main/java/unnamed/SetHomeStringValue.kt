/*
 * Settings action carrying one String value; actions compare equal by it.
 */
package unnamed

data class SetHomeStringValue(val value: String) : SettingsAction()
