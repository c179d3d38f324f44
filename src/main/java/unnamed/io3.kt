package unnamed

/** A lazy layout's item provider (item count, key at an index, index of a key). */
typealias io3 = androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
