/*
 * Settings action carrying the collapse-hero-on-scroll switch as a Boolean.
 */
package unnamed

data class SetCollapseHeroOnScroll(val value: Boolean) : SettingsAction()
