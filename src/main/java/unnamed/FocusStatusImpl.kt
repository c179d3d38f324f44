package unnamed

/** The focus state that onFocusChanged/onFocusEvent hand their callback. */
typealias FocusStatusImpl = androidx.compose.ui.focus.FocusState
