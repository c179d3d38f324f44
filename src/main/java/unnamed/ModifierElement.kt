package unnamed

/** Modifier.Element. */
typealias ModifierElement = androidx.compose.ui.Modifier.Element
