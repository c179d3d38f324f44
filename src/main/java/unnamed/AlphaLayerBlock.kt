package unnamed

import androidx.compose.ui.graphics.GraphicsLayerScope

/** A graphics layer block that sets the layer's alpha; every [variant] does the same. */
class AlphaLayerBlock(val alpha: Float, val variant: Int) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = alpha
    }
}
