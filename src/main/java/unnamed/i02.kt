/*
 * Static forwards for Java callers: tween and infiniteRepeatable go to AnimationSpecs, and the
 * back handler goes to ComposeSupport.backHandler, each with arguments in the callee's order.
 */
package unnamed

import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.TweenSpec
import androidx.compose.runtime.Composer

/** tween and BackHandler, each ending in its defaults mask, and infiniteRepeatable as AnimationSpecs takes it. */
object i02 {
    /**
     * A null easing is passed through, and AnimationSpecs.tween handles it.
     */
    @JvmStatic
    fun E(durationMillis: Int, delayMillis: Int, easing: Easing?, defaults: Int): TweenSpec<Any?> =
        AnimationSpecs.tween(durationMillis, delayMillis, easing, defaults)

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(enabled: Boolean, onBack: Function0<*>, composer: Composer, changed: Int, defaults: Int) =
        ComposeSupport.backHandler(enabled, onBack as Function0<Unit>, composer, changed, defaults)

    /**
     * Here defaults comes first, unlike in E and a, because the argument order must match
     * AnimationSpecs.infiniteRepeatable.
     */
    @JvmStatic
    fun w(defaults: Int, initialStartOffset: Long, repeatMode: RepeatMode?, animation: DurationBasedAnimationSpec<Any?>): InfiniteRepeatableSpec<Any?> =
        AnimationSpecs.infiniteRepeatable(defaults, initialStartOffset, repeatMode, animation)
}
