package unnamed

/** Alignment.Vertical. */
typealias AlignmentVertical = androidx.compose.ui.Alignment.Vertical
