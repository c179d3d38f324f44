package unnamed

/** The owner whose lifecycle sent the event. */
typealias LifecycleSource = androidx.lifecycle.LifecycleOwner
