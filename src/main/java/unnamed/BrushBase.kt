/*
 * A second name for Compose's Brush, interchangeable with Brush.
 */
package unnamed

typealias BrushBase = androidx.compose.ui.graphics.Brush
