package unnamed

/** LazyListScope, the receiver of LazyRow's content. */
typealias LazyRowScope = androidx.compose.foundation.lazy.LazyListScope
