package unnamed

/** An item of LazyListLayoutInfo.visibleItemsInfo. */
typealias MeasuredListItem = androidx.compose.foundation.lazy.LazyListItemInfo
