package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** A sheet's vertical offset, animated, and whether it is shown. */
class SheetController(val offsetAnimator: OffsetAnimator = OffsetAnimator(), val visibility: Visibility = Visibility()) {
    class OffsetAnimator {
        private val animatable = Animatable(0f)

        val offset: Float get() = animatable.value

        suspend fun animateBy(delta: Float) {
            animatable.animateTo(animatable.value + delta)
        }
    }

    class Visibility(val visible: MutableState<Boolean> = mutableStateOf(false))
}
