package unnamed

/** LazyListScope, the receiver of a lazy list's content. */
typealias LazyListBuilderScope = androidx.compose.foundation.lazy.LazyListScope
