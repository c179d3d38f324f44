package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Layer blocks of the ambient slide's texts (0 the title, 1 the genres): each fades in with its progress (0 to 1)
 * and rises by [offsetPx] as it does.
 */
@Suppress("UNCHECKED_CAST")
class nf(private val progress: Any?, private val offsetPx: Float, private val index: Int) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        val value = (progress as Animatable<Float, *>).value
        layer.alpha = value
        layer.translationY = (1f - value) * offsetPx
    }
}
