package unnamed

/** Modifier. */
typealias ModifierChain = androidx.compose.ui.Modifier
