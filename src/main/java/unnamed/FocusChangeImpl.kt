package unnamed

/** The focus state that onFocusChanged hands its callback. */
typealias FocusChangeImpl = androidx.compose.ui.focus.FocusState
