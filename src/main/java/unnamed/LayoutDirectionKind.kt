package unnamed

/** LayoutDirection. */
typealias LayoutDirectionKind = androidx.compose.ui.unit.LayoutDirection
