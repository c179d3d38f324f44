package unnamed

import androidx.compose.foundation.lazy.LazyListState

/** LazyListState.scrollToItem under the name the decompiled callers use. */
suspend fun LazyListState.scrollToIndex(index: Int, scrollOffset: Int) = scrollToItem(index, scrollOffset)
