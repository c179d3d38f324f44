package unnamed

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

typealias sa6 = GraphicsLayerScope

/** The layer's scaleX. */
fun GraphicsLayerScope.n(value: Float) {
    scaleX = value
}

/** The layer's scaleY. */
fun GraphicsLayerScope.o(value: Float) {
    scaleY = value
}

/** The layer's transform origin. */
fun GraphicsLayerScope.v(origin: TransformOrigin) {
    transformOrigin = origin
}
