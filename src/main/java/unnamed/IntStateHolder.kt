package unnamed

/** MutableIntState. */
typealias IntStateHolder = androidx.compose.runtime.MutableIntState
