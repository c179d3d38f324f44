/*
 * Settings action carrying the continue watching source merge switch.
 */
package unnamed

data class SetContinueWatchingSourceMergeEnabled(val value: Boolean) : SettingsAction()
