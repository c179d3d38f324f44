package unnamed

/** A visible item of a lazy list: its index, key and offset. */
typealias CollectionItemData = androidx.compose.foundation.lazy.LazyListItemInfo
