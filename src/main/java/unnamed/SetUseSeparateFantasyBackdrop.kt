/*
 * Settings action carrying whether a separate fantasy backdrop is used.
 */
package unnamed

data class SetUseSeparateFantasyBackdrop(val value: Boolean) : SettingsAction()
