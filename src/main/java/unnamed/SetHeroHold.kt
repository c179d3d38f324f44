/*
 * Settings action carrying the hero hold value as an Int.
 */
package unnamed

data class SetHeroHold(val value: Int) : SettingsAction()
