package unnamed

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut

/** fadeIn and fadeOut from fully transparent (the defaults mask leaves the start and target alpha). */
object Fades {
    @Suppress("UNCHECKED_CAST")
    fun fadeIn(spec: FiniteAnimationSpec<*>, defaults: Int): EnterTransition = fadeIn(animationSpec = spec as FiniteAnimationSpec<Float>)

    @Suppress("UNCHECKED_CAST")
    fun fadeOut(spec: FiniteAnimationSpec<*>, defaults: Int): ExitTransition = fadeOut(animationSpec = spec as FiniteAnimationSpec<Float>)
}
