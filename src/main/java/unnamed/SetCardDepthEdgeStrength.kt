/*
 * Settings action carrying the card depth edge strength as a Float.
 */
package unnamed

data class SetCardDepthEdgeStrength(val value: Float) : SettingsAction()
