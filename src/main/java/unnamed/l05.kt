package unnamed

/** A modifier element that creates and updates its Modifier.Node. */
typealias l05<N> = androidx.compose.ui.node.ModifierNodeElement<N>
