package unnamed

/** An owner's Lifecycle. */
typealias LifecycleTracker = androidx.lifecycle.Lifecycle
