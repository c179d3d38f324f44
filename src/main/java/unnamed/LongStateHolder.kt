package unnamed

/** MutableLongState. */
typealias LongStateHolder = androidx.compose.runtime.MutableLongState
