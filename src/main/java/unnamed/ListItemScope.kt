package unnamed

/** LazyItemScope, the receiver of a lazy list item's content. */
typealias ListItemScope = androidx.compose.foundation.lazy.LazyItemScope
