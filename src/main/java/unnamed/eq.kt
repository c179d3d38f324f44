/*
 * Adapts Compose's animateContentSize to a call that takes a nullable spec, a loosely typed
 * listener and a defaults mask.
 */
package unnamed

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntSize

/** Modifier.animateContentSize(animationSpec, finishedListener); mask bit 1 leaves the spec at its default. */
object eq {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun a(modifier: Modifier, animationSpec: FiniteAnimationSpec<IntSize>?, finishedListener: Function2<*, *, *>?, defaults: Int): Modifier {
        // The cast does not check the listener's parameter types, so a function of other types
        // fails only when it is called. For example, defaults 1 uses the default spec even when
        // one is passed.
        val listener = finishedListener as ((IntSize, IntSize) -> Unit)?
        return if (defaults and 1 != 0 || animationSpec == null) modifier.animateContentSize(finishedListener = listener)
        else modifier.animateContentSize(animationSpec, listener)
    }
}
