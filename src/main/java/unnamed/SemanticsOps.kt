package unnamed

/** Modifier.semantics (SemanticsModifiers). */
typealias SemanticsOps = SemanticsModifiers
