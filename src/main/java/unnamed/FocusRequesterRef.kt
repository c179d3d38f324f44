package unnamed

/** FocusRequester. */
typealias FocusRequesterRef = androidx.compose.ui.focus.FocusRequester
