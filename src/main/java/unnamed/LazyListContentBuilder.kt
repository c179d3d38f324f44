/*
 * Builds the content of a lazy list: when invoked with a LazyListScope, it adds one item for each
 * entry in the state's episodes. The UI state, focus handles and callbacks captured by the
 * constructor are passed unchanged to the shared row content, so every row sees the same handles
 * and handlers.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

class LazyListContentBuilder(
    @JvmField val state: PlayerUiState,
    @JvmField val contentType: Int,
    @JvmField val currentFocusedItemIndex: Int,
    @JvmField val onItemActionsDismissRequest: Function1<*, *>,
    @JvmField val firstFocusRequester: FocusHandle,
    @JvmField val itemList: List<*>,
    @JvmField val itemClickHandler: Function1<*, *>,
    @JvmField val onMenuDismissRequest: Function1<*, *>,
    @JvmField val lastFocusRequester: FocusHandle,
    @JvmField val selectionState: MutableState<*>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        val state = this.state
        val episodes = state.episodes
        val size = episodes.size
        // The factory is passed as contentType, and key is null, so items have no explicit keys
        // and are tracked by their position.
        val keyFactory = ListItemKeyFactory(episodes, 8)
        val itemRow = ListItemContent(
            episodes,
            state,
            contentType,
            currentFocusedItemIndex,
            onItemActionsDismissRequest,
            firstFocusRequester,
            itemList,
            itemClickHandler,
            onMenuDismissRequest,
            lastFocusRequester,
            selectionState,
        )
        val composableLambda = ComposableItemContent(2039820996, itemRow, true)
        // The count is the episodes size read once per invocation, so an empty episode list adds
        // no items.
        scope.items(
            count = size,
            key = null,
            contentType = keyFactory,
            itemContent = composableLambda
        )
    }
}
