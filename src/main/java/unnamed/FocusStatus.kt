package unnamed

/** The focus state that onFocusChanged/onFocusEvent hand their callback. */
typealias FocusStatus = androidx.compose.ui.focus.FocusState
