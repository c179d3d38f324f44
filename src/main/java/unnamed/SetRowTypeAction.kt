/*
 * Settings action naming one RowType and whether that row type is enabled.
 */
package unnamed

data class SetRowTypeAction(val rowType: RowType, val enabled: Boolean) : SettingsAction()
