package unnamed

/** The scroll state of a horizontal carousel row. */
typealias CarouselState2 = androidx.compose.foundation.lazy.LazyListState
