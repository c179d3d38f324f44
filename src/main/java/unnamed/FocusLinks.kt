package unnamed

/** The receiver of a focusProperties block (its left/right links). */
typealias FocusLinks = androidx.compose.ui.focus.FocusProperties
