/*
 * Moves focus to one item of a catalog row. checkItem resolves the item's focus key, scrolls the
 * row to it and requests focus over several frames until intProvider reports that index. Only then
 * does it store the key in focusedKey. awaitFocus scrolls back to the start and re-requests focus
 * each frame until a caller flag stops it. Both methods share the focusRequesters map, where
 * checkItem creates requesters lazily per key.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.CatalogRow

class CatalogRowItemChecker(
    private val focusRequesters: MutableMap<String, FocusRequester>,
    private val sync: CatalogSync,
    private val intProvider: IntProvider,
    private val list: List<String>,
    private val focusKeyState: MutableState<Boolean>,
    private val focusKeyOverride: MutableState<Boolean>,
    private val source: String?,
    private val focusedKey: MutableState<String?>,
) {
    suspend fun checkItem(
        index: Int,
        row: CatalogRow,
    ) {
        val item = row.items.getOrNull(index)
        // An index past the row's items clears focusedKey instead of leaving a stale key behind.
        if (item == null) {
            focusedKey.value = null
            return
        }
        val targetFocusKey = CatalogRowSection.resolveFocusKey(list, focusKeyState, focusKeyOverride, source, row, index, item)
        // The target is already focused, so there is no scrolling or requesting.
        if (focusedKey.value == targetFocusKey) return
        val requester = focusRequesters.getOrPut(targetFocusKey) { FocusRequester() }
        var didSettleFocus = false

        // The scroll is skipped while another scroll runs, and a failed scroll is ignored.
        if (!sync.scrollState.isScrollInProgress()) {
            runCatching { sync.scrollToItem(index, 0) }
        }

        // Retry over a few frames until the row reports the item as its current index.
        for (attempt in 0 until 6) {
            // Frames are awaited before and after each request, so the index change can be seen
            // before the check.
            withFrameNanos { }
            runCatching { requester.requestFocus() }
            withFrameNanos { }
            if (intProvider.intValue == index) {
                didSettleFocus = true
                break
            }
        }

        // After six failed attempts focusedKey stays unchanged, so a later call tries again.
        if (didSettleFocus) {
            focusedKey.value = targetFocusKey
        }
    }

    // Scrolls back to the start and keeps requesting focus for up to 30 frames,
    // stopping early once either state flag is set.
    suspend fun awaitFocus(
        index: Int,
        key: String?,
        focusSettled: MutableState<Boolean>,
        focusAborted: MutableState<Boolean>,
        anchor: FocusAnchor?,
        requester: FocusRequester,
    ) {
        // Index zero or below returns at once, with no scroll.
        if (index <= 0) return

        key ?: return
        sync.scrollToItem(0, 0)
        repeat(30) {
            withFrameNanos { }
            if (focusSettled.value || focusAborted.value) return@awaitFocus
            runCatching {
                if (anchor != null) {
                    requester.requestFocus()
                } else {
                    // A key missing from the map throws inside runCatching, so that frame's
                    // request is skipped.
                    focusRequesters.getValue(key).requestFocus()
                }
            }
        }
    }
}
