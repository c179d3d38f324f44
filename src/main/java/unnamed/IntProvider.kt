package unnamed

/** A mutable int state (intValue read and set by the screens' counters). */
typealias IntProvider = androidx.compose.runtime.MutableIntState
