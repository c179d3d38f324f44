package unnamed

import androidx.compose.ui.Modifier

/** Padding and focus-event modifiers under the name some headers give them (LayoutModifiers and ModifierExtensions hold the forwards). */
object ModifierUtils {
    @JvmStatic
    fun padding(modifier: Modifier, start: Any, top: Any, end: Any, bottom: Any): Modifier =
        LayoutModifiers.padding(modifier, dpOf(start), dpOf(top), dpOf(end), dpOf(bottom), 0)

    @JvmStatic
    fun paddingWithDefaults(modifier: Modifier, start: Any, top: Any, end: Any, bottom: Any, defaults: Int): Modifier =
        LayoutModifiers.paddingWithDefaults(modifier, dpOf(start), dpOf(top), dpOf(end), dpOf(bottom), defaults)

    @JvmStatic
    fun onFocusEvent(modifier: Modifier, onFocusEvent: Function1<*, *>): Modifier = ModifierExtensions.onFocusEvent(modifier, onFocusEvent)
}
