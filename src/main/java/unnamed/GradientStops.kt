package unnamed

import androidx.compose.ui.graphics.Color

/** A gradient colour stop (offset to colour), from a packed colour. */
object GradientStops {
    @JvmStatic
    fun stop(color: Long, offset: Float): Pair<Float, Color> = offset to Color(color.toULong())

    @JvmStatic
    fun colorStop(color: Long, offset: Float): Pair<Float, Color> = offset to Color(color.toULong())
}
