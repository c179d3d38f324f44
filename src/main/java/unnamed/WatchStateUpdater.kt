/*
 * Makes one pass at a pending watch request: it calls a() on the tg2 mapped from the current key,
 * possibly scrolling the grid first, then falls back to the shared probe; once past the busy check
 * the watching flag always ends false.
 */
package unnamed

import kotlinx.coroutines.delay

class WatchStateUpdater(
    private val source: SourceTab,
    private val controller: on3,
    private val uiState: n45<CloudState>,
    private val watchingFlag: n45<Boolean>,
    private val selectionState: n45<Pair<Int, Int?>?>,
    private val keyState: n45<String?>,
    private val indexMap: Map<String, Int>,
    private val probeMap: Map<String, tg2>,
    private val probe: tg2
) {
    suspend fun run() {
        // On the Servers tab with a selection, the flag is cleared, so the next check returns
        // without trying anything.
        if (!uiState.value.isBusy && watchingFlag.value && source == SourceTab.Servers && selectionState.value != null) {
            watchingFlag.value = false
        }
        // While busy the flag stays set, leaving the request for a later run.
        if (uiState.value.isBusy || !watchingFlag.value) return
        var tried = false
        val targetKey = keyState.value
        val index = if (targetKey != null) indexMap[targetKey] else null
        val requester = if (targetKey != null) probeMap[targetKey] else null
        if (index != null && requester != null) {
            // scrollToItem(index, 0) is tried only when the grid sits at its first item with no scroll offset, and its failure is ignored.
            if (controller.firstVisibleItemIndex == 0 && controller.firstVisibleItemScrollOffset == 0) {
                runCatching { controller.scrollToItem(index, 0) }
            }
            // A thrown exception counts as failure, and one retry follows after 16 ms.
            tried = runCatching { requester.a() }.isSuccess
            if (!tried) {
                delay(16L)
                tried = runCatching { requester.a() }.isSuccess
            }
        }
        if (!tried) tried = runCatching { probe.a() }.isSuccess
        if (tried) {
            watchingFlag.value = false
            return
        }
        // Final probe attempt; its outcome is ignored and the flag is cleared anyway.
        delay(16L)
        runCatching { probe.a() }
        watchingFlag.value = false
    }
}
