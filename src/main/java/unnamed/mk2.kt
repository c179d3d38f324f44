package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.spring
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

    /** spring(dampingRatio, stiffness, visibilityThreshold); bits 0 to 2 of the mask leave those at their defaults. */
    @JvmStatic
    fun <T> j0(dampingRatio: Float, stiffness: Float, visibilityThreshold: T?, mask: Int): SpringSpec<T> = spring(
        if (mask and 1 != 0) Spring.DampingRatioNoBouncy else dampingRatio,
        if (mask and 2 != 0) Spring.StiffnessMedium else stiffness,
        if (mask and 4 != 0) null else visibilityThreshold,
    )
}
