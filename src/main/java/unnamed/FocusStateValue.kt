package unnamed

import androidx.compose.ui.focus.FocusState

/** FocusState, whose isFocused some lambdas call as a function. */
typealias FocusStateValue = FocusState

fun FocusState.isFocused(): Boolean = isFocused
