/*
 * Settings action carrying the grid focus expand switch as a Boolean.
 */
package unnamed

data class SetGridFocusExpandEnabled(val value: Boolean) : SettingsAction()
