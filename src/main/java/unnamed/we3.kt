package unnamed

/** A lazy list's state (first visible item, scroll offset). */
typealias we3 = androidx.compose.foundation.lazy.LazyListState
