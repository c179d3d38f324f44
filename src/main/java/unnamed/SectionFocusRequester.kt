package unnamed

/** FocusRequester. */
typealias SectionFocusRequester = androidx.compose.ui.focus.FocusRequester
