package unnamed

/** The receiver of a lazy list's content block. */
typealias ListContentScope = androidx.compose.foundation.lazy.LazyListScope
