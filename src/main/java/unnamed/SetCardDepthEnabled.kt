/*
 * Settings action carrying whether card depth is on, as a Boolean.
 */
package unnamed

data class SetCardDepthEnabled(val value: Boolean) : SettingsAction()
