/*
 * Compose's Brush under the app's name Brush, for unqualified use.
 */
package unnamed

typealias Brush = androidx.compose.ui.graphics.Brush
