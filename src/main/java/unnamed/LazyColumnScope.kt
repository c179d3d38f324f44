package unnamed

/** LazyListScope, the receiver of LazyColumn's content. */
typealias LazyColumnScope = androidx.compose.foundation.lazy.LazyListScope
