package unnamed

/** LazyListScope. */
typealias LazyListScope2 = androidx.compose.foundation.lazy.LazyListScope
