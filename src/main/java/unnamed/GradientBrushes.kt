package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Brush's gradients from colour stops (ColorStops.stop) or colours, then the defaults mask (bit 2: start,
 * bit 4: end, bit 8: tile mode) whose set bits leave those to the library's defaults.
 */
object GradientBrushes {
    @JvmStatic
    fun verticalGradient(colorStops: Array<Pair<Float, Color>>, startY: Float, endY: Float, defaults: Int): Brush =
        Brush.verticalGradient(
            *colorStops,
            startY = if (defaults and 2 != 0) 0f else startY,
            endY = if (defaults and 4 != 0) Float.POSITIVE_INFINITY else endY,
        )

    @JvmStatic
    fun verticalGradientOf(colors: List<Color>, startY: Float, endY: Float, defaults: Int): Brush =
        BrushFactory.verticalGradient(colors, startY, endY, defaults)

    @JvmStatic
    fun horizontalGradient(colorStops: Array<Pair<Float, Color>>, startX: Float, endX: Float, defaults: Int): Brush =
        Brush.horizontalGradient(
            *colorStops,
            startX = if (defaults and 2 != 0) 0f else startX,
            endX = if (defaults and 4 != 0) Float.POSITIVE_INFINITY else endX,
        )
}
