/*
 * Adapts untyped call sites to Compose's enter and exit transition builders. Each function casts
 * its spec to the value type the builder animates: FiniteAnimationSpec<Float> for fades and
 * scales, and FiniteAnimationSpec<IntOffset> for slides. It also casts any offset lambda to the
 * builder's function type. Generic types are erased at runtime, so the casts do not check
 * anything. Callers must therefore pass a spec and a lambda of the matching types.
 */
package unnamed

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.fadeIn as libraryFadeIn
import androidx.compose.animation.fadeOut as libraryFadeOut
import androidx.compose.animation.scaleIn as libraryScaleIn
import androidx.compose.animation.scaleOut as libraryScaleOut
import androidx.compose.animation.slideIn as librarySlideIn
import androidx.compose.animation.slideInHorizontally as librarySlideInHorizontally
import androidx.compose.animation.slideInVertically as librarySlideInVertically
import androidx.compose.animation.slideOut as librarySlideOut
import androidx.compose.animation.slideOutHorizontally as librarySlideOutHorizontally
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.unit.IntOffset

/**
 * The enter and exit transitions as the files call them; the specs come untyped, and a trailing
 * defaults mask leaves the initial or target alpha at the library's default.
 */
@Suppress("UNCHECKED_CAST")
object Transitions {
    /**
     * Nothing reads defaults, and no initialAlpha is ever passed, so the library's default initial
     * alpha applies in every case.
     */
    @JvmStatic
    fun fadeIn(spec: FiniteAnimationSpec<*>, defaults: Int): EnterTransition = libraryFadeIn(spec as FiniteAnimationSpec<Float>)
    /**
     * As in fadeIn, the mask goes unread and the target alpha stays at the library default.
     */
    @JvmStatic
    fun fadeOut(spec: FiniteAnimationSpec<*>, defaults: Int): ExitTransition = libraryFadeOut(spec as FiniteAnimationSpec<Float>)
    /**
     * No transformOrigin is passed, so the scale-in grows from the library's default origin.
     */
    @JvmStatic
    fun scaleIn(spec: FiniteAnimationSpec<*>, initialScale: Float): EnterTransition = libraryScaleIn(spec as FiniteAnimationSpec<Float>, initialScale)
    @JvmStatic
    fun scaleOut(spec: FiniteAnimationSpec<*>, targetScale: Float, transformOrigin: TransformOrigin): ExitTransition =
        libraryScaleOut(spec as FiniteAnimationSpec<Float>, targetScale, transformOrigin)

    /**
     * The lambda receives the content's full size and returns the offset the slide starts from.
     */
    @JvmStatic
    fun slideIn(spec: FiniteAnimationSpec<*>, initialOffset: Function1<*, *>): EnterTransition =
        librarySlideIn(spec as FiniteAnimationSpec<IntOffset>, initialOffset as (androidx.compose.ui.unit.IntSize) -> IntOffset)

    @JvmStatic
    fun slideOut(spec: FiniteAnimationSpec<*>, targetOffset: Function1<*, *>): ExitTransition =
        librarySlideOut(spec as FiniteAnimationSpec<IntOffset>, targetOffset as (androidx.compose.ui.unit.IntSize) -> IntOffset)

    /**
     * The lambda receives the full width and returns the starting x offset. For example, { it } on
     * 1920 px content starts the slide 1920 px to the right, fully outside the content's own
     * bounds.
     */
    @JvmStatic
    fun slideInHorizontally(spec: FiniteAnimationSpec<*>, initialOffsetX: Function1<*, *>): EnterTransition =
        librarySlideInHorizontally(spec as FiniteAnimationSpec<IntOffset>, initialOffsetX as (Int) -> Int)

    @JvmStatic
    fun slideOutHorizontally(spec: FiniteAnimationSpec<*>, targetOffsetX: Function1<*, *>): ExitTransition =
        librarySlideOutHorizontally(spec as FiniteAnimationSpec<IntOffset>, targetOffsetX as (Int) -> Int)

    /**
     * The lambda receives the full height and returns the starting y offset.
     */
    @JvmStatic
    fun slideInVertically(spec: FiniteAnimationSpec<*>, initialOffsetY: Function1<*, *>): EnterTransition =
        librarySlideInVertically(spec as FiniteAnimationSpec<IntOffset>, initialOffsetY as (Int) -> Int)
}
