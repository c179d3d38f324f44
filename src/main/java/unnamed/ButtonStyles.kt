package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceBorder
import androidx.tv.material3.ClickableSurfaceColors
import androidx.tv.material3.ClickableSurfaceScale
import androidx.tv.material3.ClickableSurfaceShape

/**
 * tv-material's ButtonDefaults under the name some screens give them (qf0 holds the forwards). Colours
 * come as Color or as packed Longs; a set bit i of the mask leaves argument i at its default.
 */
object ButtonStyles {
    @JvmField
    val defaultShape: Shape = qf0.a

    private fun packed(color: Any): Long = if (color is Color) color.value.toLong() else (color as Number).toLong()

    @JvmStatic
    fun colors(
        containerColor: Any, contentColor: Any, focusedContainerColor: Any, focusedContentColor: Any,
        disabledContainerColor: Any, disabledContentColor: Any, composer: Composer, defaults: Int,
    ): ClickableSurfaceColors = qf0.b(
        packed(containerColor), packed(contentColor), packed(focusedContainerColor), packed(focusedContentColor),
        packed(disabledContainerColor), packed(disabledContentColor), composer, defaults,
    )

    // The short form passes the resting and the focused container; the mask's bits 1, 3, 4 and 5
    // leave the others at their defaults.
    @JvmStatic
    fun colors(containerColor: Any, focusedContainerColor: Any, composer: Composer, changed: Int, defaults: Int): ClickableSurfaceColors =
        qf0.b(packed(containerColor), 0L, packed(focusedContainerColor), 0L, 0L, 0L, composer, defaults)

    @JvmStatic
    fun border(border: Border?, focusedBorder: Border?, composer: Composer, defaults: Int): ClickableSurfaceBorder =
        qf0.a(border, focusedBorder, composer, defaults)

    @JvmStatic
    fun borders(border: Border?, focusedBorder: Border?, composer: Composer, defaults: Int): ClickableSurfaceBorder =
        qf0.a(border, focusedBorder, composer, defaults)

    @JvmStatic
    fun shape(shape: Shape, defaults: Int): ClickableSurfaceShape = qf0.d(shape, defaults)

    @JvmStatic
    fun shapes(shape: Shape, defaults: Int): ClickableSurfaceShape = qf0.d(shape, defaults)

    @JvmStatic
    fun scale(focusedScale: Float, defaults: Int): ClickableSurfaceScale = qf0.c(focusedScale, defaults)
}
