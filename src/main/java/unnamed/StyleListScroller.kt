package unnamed

import androidx.compose.foundation.lazy.LazyListState

/** Scrolls the subtitle style list to a row. */
object StyleListScroller {
    /** Brings row [index] of [listState] into view. */
    suspend fun scrollToRow(listState: LazyListState, index: Int) {
        listState.scrollToItem(index)
    }
}
