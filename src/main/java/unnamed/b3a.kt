package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode

/** Brush's gradients. */
object b3a {
    // Brush.verticalGradient(*colorStops, startY, endY, tileMode); mask bits 1 to 3 leave those at their defaults.
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun u(colorStops: Array<out Pair<*, *>>, startY: Float, endY: Float, defaults: Int): Brush =
        Brush.verticalGradient(
            *(colorStops as Array<out Pair<Float, Color>>),
            startY = if (defaults and 2 != 0) 0f else startY,
            endY = if (defaults and 4 != 0) Float.POSITIVE_INFINITY else endY,
            tileMode = TileMode.Clamp,
        )
}
