package unnamed

/** The scroll state of a lazy list. */
typealias ListScrollController = androidx.compose.foundation.lazy.LazyListState
