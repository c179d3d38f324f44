package unnamed

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.Job

/** Keeps a catalog list's scroll position in step with its items. */
class CatalogSync(val listState: LazyListState) {
    /** The sync under way; a finished job when none is. */
    var pending: Job = Job().also { it.complete() }

    /** The list's current layout, with its visible items. */
    fun currentState(): LazyListLayoutInfo = listState.layoutInfo
}
