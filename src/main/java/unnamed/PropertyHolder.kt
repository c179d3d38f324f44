package unnamed

/** A mutable Compose state whose value the screens read and set. */
typealias PropertyHolder<T> = androidx.compose.runtime.MutableState<T>
