package unnamed

/** One visible item of a lazy grid's layout. */
typealias cn3 = androidx.compose.foundation.lazy.grid.LazyGridItemInfo
