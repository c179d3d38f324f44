/*
 * Lets Java build Compose enter and exit transitions. A null spec falls back to the library's
 * plain fadeIn or fadeOut. A given spec goes to Transitions together with the defaults mask. The
 * horizontal slide builders either take a spec or leave the library's default one.
 */
package unnamed

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally

/** fadeIn, fadeOut and the horizontal slides. */
object l52 {
    // A null spec comes with mask bit 1 set: the library's default spec.
    @JvmStatic
    fun d(spec: FiniteAnimationSpec<*>?, defaults: Int): EnterTransition =
        if (spec == null) fadeIn() else Transitions.fadeIn(spec, defaults)

    /**
     * Applies the same null rule as the fade-in above, for the exit.
     */
    @JvmStatic
    fun e(spec: FiniteAnimationSpec<*>?, defaults: Int): ExitTransition =
        if (spec == null) fadeOut() else Transitions.fadeOut(spec, defaults)

    /**
     * initialOffsetX maps the full width in pixels to the starting x offset; for example, { -it }
     * starts one full width to the left.
     */
    @JvmStatic
    fun k(spec: FiniteAnimationSpec<*>, initialOffsetX: Function1<*, *>): EnterTransition = Transitions.slideInHorizontally(spec, initialOffsetX)

    // The slides with the library's default spec.
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun l(initialOffsetX: Function1<*, *>): EnterTransition = slideInHorizontally(initialOffsetX = initialOffsetX as (Int) -> Int)

    /**
     * targetOffsetX maps the full width in pixels to the x offset the content slides out to.
     */
    @JvmStatic
    fun n(spec: FiniteAnimationSpec<*>, targetOffsetX: Function1<*, *>): ExitTransition = Transitions.slideOutHorizontally(spec, targetOffsetX)

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun o(targetOffsetX: Function1<*, *>): ExitTransition = slideOutHorizontally(targetOffsetX = targetOffsetX as (Int) -> Int)
}
