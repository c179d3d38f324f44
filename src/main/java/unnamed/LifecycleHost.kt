package unnamed

/** An owner of a lifecycle (an activity or a screen). */
typealias LifecycleHost = androidx.lifecycle.LifecycleOwner
