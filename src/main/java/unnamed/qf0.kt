/*
 * Java-facing builders that turn flat arguments plus a defaults mask into tv-material button
 * styles: border, colours, scale and shape. Each method checks its own mask bits and substitutes a
 * fallback, so callers may pass placeholder values for defaulted arguments.
 */
package unnamed

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.tv.material3.Border
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ClickableSurfaceBorder
import androidx.tv.material3.ClickableSurfaceColors
import androidx.tv.material3.ClickableSurfaceScale
import androidx.tv.material3.ClickableSurfaceShape

/** tv-material's ButtonDefaults; colours are packed values as Longs, and a set bit i of the mask leaves argument i at its default. */
object qf0 {
    // The default button shape (tv-material's container shape, a circle).
    @JvmField
    val a: Shape = CircleShape

    @JvmStatic
    fun a(border: Border?, focusedBorder: Border?, composer: Composer, defaults: Int): ClickableSurfaceBorder {
        // Bit 0 or a null border gives Border.None. Bit 1 or a null focused border reuses that
        // resolved border, so defaults 2 with border B gives B both unfocused and focused.
        val b = if (defaults and 1 != 0 || border == null) Border.None else border
        return ButtonDefaults.border(b, if (defaults and 2 != 0 || focusedBorder == null) b else focusedBorder)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun b(
        containerColor: Long, contentColor: Long, focusedContainerColor: Long, focusedContentColor: Long,
        disabledContainerColor: Long, disabledContentColor: Long, composer: Composer, defaults: Int,
    ): ClickableSurfaceColors {
        // pick maps a set bit to Color.Unspecified and otherwise unpacks the Long; defaults 3
        // (bits 0 and 1) leaves the container and content colours Unspecified.
        fun pick(bit: Int, value: Long) = if (defaults and (1 shl bit) != 0) Color.Unspecified else Color(value.toULong())
        // ButtonDefaults.colors is composable, so it is wrapped in a composable lambda.
        val colors: @Composable () -> ClickableSurfaceColors = {
            ButtonDefaults.colors(
                pick(0, containerColor), pick(1, contentColor), pick(2, focusedContainerColor),
                pick(3, focusedContentColor), pick(4, disabledContainerColor), pick(5, disabledContentColor),
            )
        }
        // Calling the lambda through its compiled type with the composer runs colors in the
        // caller's composition, with changed 0.
        return (colors as (Composer, Int) -> ClickableSurfaceColors)(composer, 0)
    }

    /**
     * Only bit 1 is read: it replaces focusedScale with 1.1.
     */
    @JvmStatic
    fun c(focusedScale: Float, defaults: Int): ClickableSurfaceScale =
        ButtonDefaults.scale(focusedScale = if (defaults and 2 != 0) 1.1f else focusedScale)

    @JvmStatic
    fun d(shape: Shape, defaults: Int): ClickableSurfaceShape = ButtonDefaults.shape(shape)
}
