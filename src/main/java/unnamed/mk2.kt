package unnamed

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween

/** Animation specs as the files call them. */
object mk2 {
    /** tween(durationMillis, delayMillis, easing); bit 1 of the mask leaves the delay at 0, bit 2 the easing at the default. */
    @JvmStatic
    fun <T> l0(durationMillis: Int, mask: Int, easing: Easing?): TweenSpec<T> =
        if (easing == null || (mask and 4) != 0) tween(durationMillis) else tween(durationMillis, easing = easing)
}
