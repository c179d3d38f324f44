package unnamed

/** Placeable.PlacementScope. */
typealias PlacementScope = androidx.compose.ui.layout.Placeable.PlacementScope
