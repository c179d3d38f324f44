package unnamed

/** A selected index held in compose state. */
typealias SelectionState = androidx.compose.runtime.MutableIntState
