/*
 * Forwards to Compose's tween with defaults of 300 ms duration, no delay and FastOutSlowInEasing.
 */
package unnamed

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TweenSpec

/** tween() as the files call it. */
object MotionSpecs {
    @JvmStatic
    fun <T> tween(durationMillis: Int = 300, delayMillis: Int = 0, easing: Easing = FastOutSlowInEasing): TweenSpec<T> =
        androidx.compose.animation.core.tween(durationMillis, delayMillis, easing)
}
