package unnamed

import androidx.compose.ui.focus.FocusState

/** FocusState, whose isFocused and hasFocus some lambdas call as functions. */
typealias FocusStateValue = FocusState

fun FocusState.isFocused(): Boolean = isFocused

fun FocusState.hasFocus(): Boolean = hasFocus
