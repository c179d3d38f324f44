package unnamed

/** LazyListState. */
typealias LazyListHandle = androidx.compose.foundation.lazy.LazyListState
