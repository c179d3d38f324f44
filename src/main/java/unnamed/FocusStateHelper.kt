package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/** Writes a focus change into a screen's state. */
object FocusStateHelper {
    /** Stores whether [focusState] is focused in [state]. */
    fun applyFocus(focusState: FocusState, state: MutableState<Any?>) {
        state.value = focusState.isFocused
    }
}
