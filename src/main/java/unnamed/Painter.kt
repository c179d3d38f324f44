/*
 * Gives Compose's Painter a name within this package.
 */
package unnamed

typealias Painter = androidx.compose.ui.graphics.painter.Painter
