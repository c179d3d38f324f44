package unnamed

/** The scroll position of one row: the first visible item and its offset. */
data class RowScrollState(val firstVisibleItemIndex: Int = 0, val firstVisibleItemScrollOffset: Int = 0) {
    /** The item that a row keeps in view, by its key, and its offset from the row's start. */
    data class Anchor(val itemKey: String, val offset: Int = 0)
}
