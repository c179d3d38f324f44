package unnamed

/** Modifier.semantics (SemanticsModifiers). */
typealias ModifierSemantics = SemanticsModifiers
