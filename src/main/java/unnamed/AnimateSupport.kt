package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * animateFloatAsState (FloatAnimations holds the forward) and animateDpAsState, with the composer, under the
 * names some player screens give them; a Dp comes as its value in dp (the callers pass no finished listener).
 */
object AnimateSupport {
    @JvmStatic
    fun animateFloat(
        targetValue: Float, animationSpec: AnimationSpec<*>, label: String, finishedListener: Function1<*, *>?,
        composer: Composer, changed: Int, defaults: Int,
    ): State<*> = FloatAnimations.animateFloat(targetValue, animationSpec, label, finishedListener, composer, changed, defaults)

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun animateDp(targetValue: Float, animationSpec: AnimationSpec<*>, label: String, composer: Composer, changed: Int, defaults: Int): State<Dp> {
        val state: @Composable () -> State<Dp> = { animateDpAsState(targetValue.dp, animationSpec as AnimationSpec<Dp>, label) }
        return (state as (Composer, Int) -> State<Dp>)(composer, 0)
    }
}
