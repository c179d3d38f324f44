package unnamed

import androidx.compose.ui.focus.FocusState

/** Focus-change callbacks (case 0: runs the callback when the element gains focus). */
class c00(private val index: Int, private val onFocused: Function0<*>) : (FocusState) -> Unit {
    override fun invoke(focus: FocusState) {
        if (focus.isFocused) onFocused.invoke()
    }
}
