/*
 * Adapters for Compose's background and graphicsLayer modifiers. They take colours as packed Longs
 * or Colors, and layer blocks as untyped lambdas, so callers need not name the Compose types.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer

/** background and graphicsLayer as the files call them. */
@Suppress("UNCHECKED_CAST")
object GraphicsModifiers {
    @JvmStatic
    val rectangleShape: Shape get() = RectangleShape

    /**
     * The Long is read through toULong as Compose's packed Color value, not as an ARGB int.
     */
    @JvmStatic
    fun background(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color.toULong()), shape)
    @JvmStatic
    fun background(modifier: Modifier, color: Color, shape: Shape): Modifier = modifier.background(color, shape)

    /**
     * The block must be a GraphicsLayerScope receiver lambda. The cast is unchecked, so a block of
     * another shape fails only once the layer runs it.
     */
    @JvmStatic
    fun graphicsLayer(modifier: Modifier, block: Function1<*, *>): Modifier = modifier.graphicsLayer(block as GraphicsLayerScope.() -> Unit)
}
