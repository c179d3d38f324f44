package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

/**
 * Receiver blocks of modifiers: 1 the ambient backdrop's layer (a its alpha, b its zoom from 0 to 1, c the pan);
 * 2 the night-mode button's neighbours (a right, b left, c down).
 */
@Suppress("UNCHECKED_CAST")
class n4(private val a: Any?, private val b: Any?, private val c: Any?, private val index: Int) : (Any?) -> Unit {
    override fun invoke(receiver: Any?) {
        when (index) {
            1 -> {
                val layer = receiver as GraphicsLayerScope
                val zoom = (b as Animatable<Float, *>).value
                val pan = (c as State<*>).value as gf
                layer.alpha = (a as Animatable<Float, *>).value
                // The backdrop grows by up to 8% over the slide, from the pan's pivot, and drifts sideways.
                val scale = 1f + 0.08f * zoom
                layer.scaleX = scale
                layer.scaleY = scale
                layer.transformOrigin = TransformOrigin(pan.pivotX, pan.pivotY)
                layer.translationX = pan.drift * zoom * layer.size.width
            }
            else -> {
                val properties = receiver as FocusProperties
                properties.right = a as FocusRequester
                properties.left = b as FocusRequester
                properties.down = c as FocusRequester
            }
        }
    }
}
