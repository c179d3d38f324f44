/*
 * Names Compose's geometry Rect, a rectangle with float edges, as FloatRect.
 */
package unnamed

typealias FloatRect = androidx.compose.ui.geometry.Rect
