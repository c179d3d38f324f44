package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Modifier

/** Focus and padding modifiers under the names some settings screens give them (LayoutModifiers holds the forwards). */
object ModifierKit {
    @JvmStatic
    fun onFocusChanged(modifier: Modifier, onFocusChanged: Function1<*, *>): Modifier = LayoutModifiers.onFocusChanged(modifier, onFocusChanged)

    @JvmStatic
    fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Modifier =
        LayoutModifiers.paddingWithDefaults(modifier, start, top, end, bottom, defaults)

    @JvmStatic
    fun paddingValues(start: Float, top: Float, end: Float, bottom: Float, defaults: Int): PaddingValues =
        LayoutModifiers.paddingValues(start, top, end, bottom, defaults)
}
