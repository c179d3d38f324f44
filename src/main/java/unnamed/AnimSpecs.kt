/*
 * Forwards tween and spring unchanged to AnimationSpecs, where each set bit of the defaults mask
 * swaps its argument for the library default.
 */
package unnamed

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.TweenSpec

/** tween and spring, each ending in its defaults mask. */
object AnimSpecs {
    /**
     * For example, defaults 1 drops durationMillis for the default duration, and defaults 0 keeps
     * every argument.
     */
    @JvmStatic
    fun tween(durationMillis: Int, delayMillis: Int, easing: Easing?, defaults: Int): TweenSpec<Any?> =
        AnimationSpecs.tween(durationMillis, delayMillis, easing, defaults)

    @JvmStatic
    fun spring(dampingRatio: Float, stiffness: Float, visibilityThreshold: Any?, defaults: Int): SpringSpec<Any?> =
        AnimationSpecs.springSpec(dampingRatio, stiffness, visibilityThreshold, defaults)
}
