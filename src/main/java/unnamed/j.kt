package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/** Focus-change callbacks (case 0: the state holds whether focus is inside the element). */
@Suppress("UNCHECKED_CAST")
class j(private val index: Int, private val state: Any?) : (FocusState) -> Unit {
    override fun invoke(focus: FocusState) {
        (state as MutableState<Boolean>).value = focus.hasFocus
    }
}
