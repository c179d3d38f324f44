/*
 * Gives Compose's ImageVector a shorter name for the icon definitions.
 */
package unnamed

typealias IconVector = androidx.compose.ui.graphics.vector.ImageVector
