package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween

/** Animation specs as the files call them, and PaddingValues with sizes in dp as floats. */
object mk2 {
    // PaddingValues(start, top, end, bottom); each set bit of the mask leaves that side at zero.
    @JvmStatic
    fun m(start: Float, top: Float, end: Float, bottom: Float, defaults: Int): PaddingValues =
        PaddingValues(
            if (defaults and 1 != 0) 0.dp else start.dp,
            if (defaults and 2 != 0) 0.dp else top.dp,
            if (defaults and 4 != 0) 0.dp else end.dp,
            if (defaults and 8 != 0) 0.dp else bottom.dp,
        )

    /** tween(durationMillis, delayMillis, easing); bit 1 of the mask leaves the delay at 0, bit 2 the easing at the default. */
    @JvmStatic
    fun <T> l0(durationMillis: Int, mask: Int, easing: Easing?): TweenSpec<T> =
        if (easing == null || (mask and 4) != 0) tween(durationMillis) else tween(durationMillis, easing = easing)
}
