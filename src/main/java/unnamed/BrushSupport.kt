package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** Brush.verticalGradient and Brush.horizontalGradient over the whole size (the defaults mask leaves start and end). */
object BrushSupport {
    fun vertical(colors: List<Color>): Brush = Brush.verticalGradient(colors)

    fun horizontal(colors: List<Color>, startX: Float, endX: Float, defaults: Int): Brush =
        if (defaults and 6 == 6) Brush.horizontalGradient(colors) else Brush.horizontalGradient(colors, startX, endX)
}
