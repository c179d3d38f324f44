package unnamed

import androidx.compose.ui.Modifier

/** Padding and focus-event modifiers under the name some headers give them (LayoutModifiers and ModifierExtensions hold the forwards). */
object ModifierUtils {
    @JvmStatic
    fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
        LayoutModifiers.padding(modifier, start, top, end, bottom, 0)

    @JvmStatic
    fun paddingWithDefaults(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Modifier =
        LayoutModifiers.paddingWithDefaults(modifier, start, top, end, bottom, defaults)

    @JvmStatic
    fun onFocusEvent(modifier: Modifier, onFocusEvent: Function1<*, *>): Modifier = ModifierExtensions.onFocusEvent(modifier, onFocusEvent)
}
