package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode

/**
 * Brush.verticalGradient as the files call it: colours, start and end y, then the defaults mask
 * (bit 2: start y, bit 4: end y, bit 8: tile mode) whose set bits leave those to the library's defaults.
 */
object BrushFactory {
    @JvmStatic
    fun verticalGradient(colors: List<Color>, startY: Float, endY: Float, defaults: Int): Brush =
        Brush.verticalGradient(
            colors,
            if (defaults and 2 != 0) 0f else startY,
            if (defaults and 4 != 0) Float.POSITIVE_INFINITY else endY,
            TileMode.Clamp,
        )
}
