package unnamed

import androidx.compose.ui.graphics.GraphicsLayerScope

/** GraphicsLayerScope, whose properties some lambdas set through their Java setter names. */
typealias LayerScope = GraphicsLayerScope

fun GraphicsLayerScope.setAlpha(value: Float) {
    alpha = value
}

fun GraphicsLayerScope.setScaleX(value: Float) {
    scaleX = value
}

fun GraphicsLayerScope.setScaleY(value: Float) {
    scaleY = value
}

/** The compositing strategy by its value, as c57's g. */
fun GraphicsLayerScope.setCompositingStrategy(strategy: Int) = g(strategy)

fun GraphicsLayerScope.setCompositingMode(strategy: Int) = g(strategy)
