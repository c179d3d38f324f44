/*
 * Static forwards to Compose's modifier extensions, so Java callers can chain onto a given
 * Modifier and get the extended Modifier back; nothing is stored between calls.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope

/** The draw modifiers (alpha, clip, background, drawBehind) as the files call them. */
@Suppress("UNCHECKED_CAST")
object DrawModifiers {
    @JvmStatic
    fun alpha(modifier: Modifier, alpha: Float): Modifier = modifier.alpha(alpha)

    @JvmStatic
    fun clip(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)

    /**
     * The Long is taken as Compose's packed colour bits and reinterpreted as unsigned, unlike
     * color below, which reads an 0xAARRGGBB value.
     */
    @JvmStatic
    fun background(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color.toULong()), shape)

    /**
     * The block is run with the DrawScope as its single argument.
     */
    @JvmStatic
    fun drawWith(modifier: Modifier, onDraw: Function1<*, *>): Modifier = modifier.drawBehind(onDraw as DrawScope.() -> Unit)

    /** Color(argb), from an 0xAARRGGBB value. */
    @JvmStatic
    fun color(argb: Long): Color = Color(argb)

    @JvmStatic
    val rectShape: Shape get() = RectangleShape
}
