package unnamed

/** A compose state that collected values are written to. */
typealias ValueTarget = androidx.compose.runtime.MutableState<Any?>
