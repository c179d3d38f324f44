package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Index 20: a row's load-more effect. Once the last visible title is among the row's last five and the row
 * has more, the next page is asked for, once per row length ([pendingIndex] holds the length asked at).
 */
class gv4(
    private val section: TmdbBrowseSection,
    private val rowState: LazyListState,
    private val onLoadMore: Function2<Any?, Any?, Unit>,
    private val pendingIndex: MutableIntState,
    private val continuation: Continuation<*>?,
    private val index: Int,
) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        suspend {
            snapshotFlow { rowState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1 }.collect { last ->
                val size = section.items.size
                if (section.hasMore && !section.isLoadingMore && size > 0 && last >= size - 5 && pendingIndex.intValue != size) {
                    pendingIndex.intValue = size
                    onLoadMore(section.mediaType, section.sort)
                }
            }
            Unit
        }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
}
