/*
 * Settings action carrying the spoiler blur switch as a Boolean.
 */
package unnamed

data class SetSpoilerBlurEnabled(val value: Boolean) : SettingsAction()
