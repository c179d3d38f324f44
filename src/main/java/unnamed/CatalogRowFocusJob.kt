/*
 * Scrolls a catalog row item into view and then calls controller.a(), but only while loadingState
 * is true. The start index is clamped into the row, and an empty or null row does nothing.
 */
package unnamed

import com.sysalin.tv.domain.model.CatalogRow
import kotlin.coroutines.coroutineContext

class CatalogRowFocusJob(
    val row: CatalogRow?,
    val startIndex: Int,
    val store: on3,
    val controller: tg2,
    val loadingState: n45<Boolean>
) {
    suspend fun run() {
        if (!loadingState.value) return
        val items = row?.items ?: emptyList()
        if (items.isEmpty()) return
        // A start index past the end becomes the last index, and a negative one becomes 0. For
        // example, 10 with 4 items gives 3.
        val focusIndex = startIndex.coerceIn(0, items.lastIndex)
        val itemVisible = store.layoutInfo.visibleItemsInfo.any { (it as cn3).index == focusIndex }
        if (!itemVisible) {
            store.scrollToItem(focusIndex)
        }
        // Let two frames pass before requesting focus
        repeat(2) { FrameClocks.of(coroutineContext).withFrameNanos { } }
        // If controller.a() throws IllegalStateException, the exception is swallowed and
        // loadingState stays true.
        try {
            controller.a()
            loadingState.value = false
        } catch (_: IllegalStateException) {
        }
    }
}
