package unnamed

/** The receiver of a focusProperties block. */
typealias FocusPropertyScope = androidx.compose.ui.focus.FocusProperties
