package unnamed

/** A grid's saved scroll position: the first visible item and its offset. */
data class GridScrollState(val index: Int, val offset: Int)
