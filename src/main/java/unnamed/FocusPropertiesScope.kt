package unnamed

/** The receiver of a focusProperties block. */
typealias FocusPropertiesScope = androidx.compose.ui.focus.FocusProperties
