package unnamed

/** The focus state that onFocusChanged hands its callback. */
typealias FocusStateHolder = androidx.compose.ui.focus.FocusState
