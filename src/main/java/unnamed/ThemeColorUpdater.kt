/*
 * Color-picker callback that stores the picked RGB value into the custom theme colors state
 * through withColor.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.CustomThemeColors

class ThemeColorUpdater(
    private val useAlpha: Boolean,
    private val colorsState: MutableState<CustomThemeColors>,
    private val alphaState: MutableState<Int>
) : (Int) -> Unit {
    override fun invoke(rgb: Int) {
        // When alpha is not enabled, the alpha argument is fixed at 1 regardless of alphaState.
        val alpha = if (useAlpha) alphaState.value else 1
        colorsState.value = colorsState.value.withColor(alpha, rgb)
    }
}
