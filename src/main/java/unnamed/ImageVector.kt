/*
 * Gives Compose's ImageVector a second alias under this file's name.
 */
package unnamed

typealias ImageVector = androidx.compose.ui.graphics.vector.ImageVector
