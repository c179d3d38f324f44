package unnamed

/** A lifecycle state (INITIALIZED, CREATED, ...). */
typealias mk3 = androidx.lifecycle.Lifecycle.State
