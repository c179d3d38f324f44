package unnamed

import androidx.compose.animation.core.AnimationConstants
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent

/**
 * tween, background and onKeyEvent as the files call them; tween takes the duration, the defaults
 * mask (bit 2 leaves the delay at 0, bit 4 the easing at the default) and the easing.
 */
@Suppress("UNCHECKED_CAST")
object ModifierFunctions {
    @JvmStatic
    fun tween(durationMillis: Int, defaults: Int, easing: Easing?): TweenSpec<Any?> =
        androidx.compose.animation.core.tween(
            if (defaults and 1 != 0) AnimationConstants.DefaultDurationMillis else durationMillis,
            0,
            if (defaults and 4 != 0 || easing == null) FastOutSlowInEasing else easing,
        )

    @JvmStatic
    fun background(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color.toULong()), shape)
    @JvmStatic
    fun background(modifier: Modifier, color: Color, shape: Shape): Modifier = modifier.background(color, shape)

    @JvmStatic
    fun onKeyEvent(modifier: Modifier, onKeyEvent: Function1<*, *>): Modifier = modifier.onKeyEvent(onKeyEvent as (KeyEvent) -> Boolean)
}
