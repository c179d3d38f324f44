/*
 * Static forms of tween, back handling and focusable for Java callers, where the last int argument
 * is a defaults mask.
 */
package unnamed

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** tween, BackHandler and Modifier.focusable as the files call them, each ending in its defaults mask. */
object UiSupport {
    /**
     * The mask is passed on to AnimationSpecs.tween without being read here.
     */
    @JvmStatic
    fun tween(durationMillis: Int, delayMillis: Int, easing: Easing?, defaults: Int): TweenSpec<Any?> =
        AnimationSpecs.tween(durationMillis, delayMillis, easing, defaults)

    @JvmStatic
    fun backHandler(enabled: Boolean, onBack: Function0<Unit>, composer: Composer, changed: Int, defaults: Int) =
        ComposeSupport.backHandler(enabled, onBack, composer, changed, defaults)

    /**
     * Bit 1 of defaults restores enabled to true and bit 2 restores the interaction source to
     * null; with defaults 3, focusable(true, null) is applied whatever was passed.
     */
    @JvmStatic
    fun focusable(modifier: Modifier, enabled: Boolean, interactionSource: MutableInteractionSource?, defaults: Int): Modifier =
        modifier.focusable(if (defaults and 1 != 0) true else enabled, if (defaults and 2 != 0) null else interactionSource)
}
