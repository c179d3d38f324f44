/*
 * Settings action carrying whether a separate landscape poster is used.
 */
package unnamed

data class SetUseSeparateLandscapePoster(val value: Boolean) : SettingsAction()
