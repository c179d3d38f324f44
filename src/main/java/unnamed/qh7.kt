package unnamed

/** A node of the semantics tree. */
typealias qh7 = androidx.compose.ui.semantics.SemanticsNode
