package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/** animateColorAsState with the target as a packed colour (Long), called with the composer; the finished listener is left out. */
object b38 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun a(targetValue: Long, animationSpec: AnimationSpec<*>, label: String, composer: Composer, changed: Int, defaults: Int): State<Color> {
        val animate: @Composable () -> State<Color> = {
            animateColorAsState(Color(targetValue.toULong()), animationSpec as AnimationSpec<Color>, label)
        }
        return (animate as (Composer, Int) -> State<Color>)(composer, 0)
    }
}
