package unnamed

import androidx.compose.ui.unit.Dp

/** Dp.compareTo on dp values given as Floats. */
object DpMath {
    @JvmStatic
    fun compare(a: Float, b: Float): Int = Dp(a).compareTo(Dp(b))
}
