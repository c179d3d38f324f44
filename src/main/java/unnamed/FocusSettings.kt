package unnamed

/** The receiver of a focusProperties block. */
typealias FocusSettings = androidx.compose.ui.focus.FocusProperties
