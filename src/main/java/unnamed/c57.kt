package unnamed

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope

/** GraphicsLayerScope under another name (as sa6); its o is declared with sa6. */
typealias c57 = GraphicsLayerScope

/** The layer's alpha. */
fun GraphicsLayerScope.b(value: Float) {
    alpha = value
}

/** The layer's scaleX: the callers set both axes to one value, with o (scaleY). */
fun GraphicsLayerScope.p(value: Float) {
    scaleX = value
}

/** The layer's compositing strategy by its value: 1 offscreen, 2 modulate alpha, otherwise auto. */
fun GraphicsLayerScope.g(strategy: Int) {
    compositingStrategy = when (strategy) {
        1 -> CompositingStrategy.Offscreen
        2 -> CompositingStrategy.ModulateAlpha
        else -> CompositingStrategy.Auto
    }
}
