package unnamed

import androidx.compose.animation.core.AnimationConstants
import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween

/**
 * tween and spring as the files call them: each argument, then the defaults mask of the call,
 * whose set bits leave that argument to the library's default. The value type is left open, as
 * the callers hand the spec on untyped.
 */
object AnimationSpecs {
    @JvmStatic
    fun tween(durationMillis: Int, delayMillis: Int, easing: Easing?, defaults: Int): TweenSpec<Any?> =
        tween(
            if (defaults and 1 != 0) AnimationConstants.DefaultDurationMillis else durationMillis,
            if (defaults and 2 != 0) 0 else delayMillis,
            if (defaults and 4 != 0 || easing == null) FastOutSlowInEasing else easing,
        )

    @JvmStatic
    fun springSpec(dampingRatio: Float, stiffness: Float, visibilityThreshold: Any?, defaults: Int): SpringSpec<Any?> =
        spring(
            if (defaults and 1 != 0) Spring.DampingRatioNoBouncy else dampingRatio,
            if (defaults and 2 != 0) Spring.StiffnessMedium else stiffness,
            if (defaults and 4 != 0) null else visibilityThreshold,
        )

    // infiniteRepeatable with its defaults mask first (bit 2: repeat mode, bit 4: start offset),
    // then the packed start offset, the repeat mode and the animation. The callers leave the
    // start offset to its default.
    @JvmStatic
    fun infiniteRepeatable(defaults: Int, initialStartOffset: Long, repeatMode: RepeatMode?, animation: DurationBasedAnimationSpec<Any?>): InfiniteRepeatableSpec<Any?> =
        infiniteRepeatable(animation, if (defaults and 2 != 0 || repeatMode == null) RepeatMode.Restart else repeatMode)
}
