package unnamed

/** LayoutDirection. */
typealias LayoutDirectionMode = androidx.compose.ui.unit.LayoutDirection
