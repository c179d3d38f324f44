/*
 * Names Compose's RenderEffect as o27, a graphics effect applied to a layer.
 */
package unnamed

import androidx.compose.ui.graphics.RenderEffect

typealias o27 = RenderEffect
