package unnamed

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FiniteAnimationSpec

/** fadeIn, fadeOut and the horizontal slides. */
object l52 {
    @JvmStatic
    fun d(spec: FiniteAnimationSpec<*>, defaults: Int): EnterTransition = Transitions.fadeIn(spec, defaults)

    @JvmStatic
    fun e(spec: FiniteAnimationSpec<*>, defaults: Int): ExitTransition = Transitions.fadeOut(spec, defaults)

    @JvmStatic
    fun k(spec: FiniteAnimationSpec<*>, initialOffsetX: Function1<*, *>): EnterTransition = Transitions.slideInHorizontally(spec, initialOffsetX)

    @JvmStatic
    fun n(spec: FiniteAnimationSpec<*>, targetOffsetX: Function1<*, *>): ExitTransition = Transitions.slideOutHorizontally(spec, targetOffsetX)
}
