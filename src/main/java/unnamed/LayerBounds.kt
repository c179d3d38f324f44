/*
 * Names Compose's geometry Rect, a float left, top, right and bottom rectangle, LayerBounds.
 */
package unnamed

import androidx.compose.ui.geometry.Rect

typealias LayerBounds = Rect
