package unnamed

/** Lifecycle.State. */
typealias LifecycleStage = androidx.lifecycle.Lifecycle.State
