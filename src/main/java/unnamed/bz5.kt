package unnamed

/** Placeable. */
typealias bz5 = androidx.compose.ui.layout.Placeable
