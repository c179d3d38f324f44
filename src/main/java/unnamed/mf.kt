package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.graphics.GraphicsLayerScope

/** Layer blocks (case 0: the ambient scrim fades with the backdrop's alpha). */
@Suppress("UNCHECKED_CAST")
class mf(private val alpha: Any?, private val index: Int) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        layer.alpha = (alpha as Animatable<Float, *>).value
    }
}
