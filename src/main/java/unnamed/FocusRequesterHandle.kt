package unnamed

/** FocusRequester; its DEFAULT (FocusRequester.Default) is declared with FocusRequestHandle. */
typealias FocusRequesterHandle = androidx.compose.ui.focus.FocusRequester
