package unnamed

/** A lifecycle observer told each event (onStateChanged). */
typealias LifecycleEventListener = androidx.lifecycle.LifecycleEventObserver
