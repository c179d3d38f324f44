/*
 * Settings action carrying the carousel auto-scroll switch as a Boolean.
 */
package unnamed

data class SetCarouselAutoScrollEnabled(val value: Boolean) : SettingsAction()
