package unnamed

import androidx.compose.ui.graphics.Color

/** A gradient colour stop under the name some overlays give it (lq0 holds the forward). */
object ColorStops {
    @JvmStatic
    fun stop(color: Long, offset: Float): Pair<Float, Color> = lq0.t(color, offset)
}
