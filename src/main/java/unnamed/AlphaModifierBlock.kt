package unnamed

import androidx.compose.ui.graphics.GraphicsLayerScope

/** Graphics-layer block of the merged-lambda kind 3: applies [alpha] as the layer's alpha. */
class AlphaModifierBlock(private val alpha: Float, @Suppress("unused") private val kind: Int) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = alpha
    }
}
