/*
 * Settings action carrying the hero description auto-hide switch as a Boolean.
 */
package unnamed

data class SetHeroDescriptionAutoHideEnabled(val value: Boolean) : SettingsAction()
