package unnamed

/** LazyListScope, the receiver of a lazy list's content. */
typealias LazyScopeBuilder = androidx.compose.foundation.lazy.LazyListScope
