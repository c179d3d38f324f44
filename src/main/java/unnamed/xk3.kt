package unnamed

/** The lifecycle registry of an owner (its current state). */
typealias xk3 = androidx.lifecycle.LifecycleRegistry
