/*
 * Settings action carrying the card depth edge coverage as a Float.
 */
package unnamed

data class SetCardDepthEdgeCoverage(val value: Float) : SettingsAction()
