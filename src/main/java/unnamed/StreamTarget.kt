package unnamed

/** Where a collected stream value is written. */
typealias StreamTarget = androidx.compose.runtime.MutableState<Any?>
