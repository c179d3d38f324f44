package unnamed

/** LazyItemScope. */
typealias LazyItemScope2 = androidx.compose.foundation.lazy.LazyItemScope
