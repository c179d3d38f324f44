/*
 * Settings action carrying whether the focused hero glow is removed.
 */
package unnamed

data class SetRemoveFocusedHeroGlow(val value: Boolean) : SettingsAction()
