package unnamed

/** The scope of a lazy list item's content. */
typealias wm3 = androidx.compose.foundation.lazy.LazyItemScope
