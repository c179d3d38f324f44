package unnamed

/** The scroll state of a lazy list, restored from a saved index and offset. */
typealias FocusGraph = androidx.compose.foundation.lazy.LazyListState
