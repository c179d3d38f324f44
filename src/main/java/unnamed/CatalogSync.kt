package unnamed

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState

/** Keeps a catalog list's scroll position in step with its items. */
class CatalogSync(val listState: LazyListState) {
    /** The list's current layout, with its visible items. */
    fun currentState(): LazyListLayoutInfo = listState.layoutInfo
}
