/*
 * Settings action carrying the card depth sheen strength as a Float.
 */
package unnamed

data class SetCardDepthSheenStrength(val value: Float) : SettingsAction()
