package unnamed

/** Argument checks that fail with IllegalArgumentException (Preconditions). */
typealias LayoutPreconditions = Preconditions
