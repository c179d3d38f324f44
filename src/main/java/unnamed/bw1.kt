package unnamed

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.ui.unit.IntOffset

/**
 * Enter and exit transitions as the files call them; bit 1 of the mask leaves the spec at the
 * library's default.
 */
object bw1 {
    @JvmStatic
    fun d(spec: FiniteAnimationSpec<Float>?, mask: Int): EnterTransition =
        if (spec == null || (mask and 1) != 0) fadeIn() else fadeIn(spec)

    @JvmStatic
    fun e(spec: FiniteAnimationSpec<Float>?, mask: Int): ExitTransition =
        if (spec == null || (mask and 1) != 0) fadeOut() else fadeOut(spec)

    @JvmStatic
    fun k(spec: FiniteAnimationSpec<IntOffset>, initialOffsetX: (Int) -> Int): EnterTransition =
        slideInHorizontally(spec, initialOffsetX)

    @JvmStatic
    fun m(spec: FiniteAnimationSpec<IntOffset>, targetOffsetX: (Int) -> Int): ExitTransition =
        slideOutHorizontally(spec, targetOffsetX)
}

/** Both enter transitions together. */
fun EnterTransition.a(other: EnterTransition): EnterTransition = this + other

/** Both exit transitions together. */
fun ExitTransition.a(other: ExitTransition): ExitTransition = this + other
