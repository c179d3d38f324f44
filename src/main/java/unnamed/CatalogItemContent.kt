/*
 * Renders the poster card for one preview in a catalog row. It works out whether a pending focus
 * restore targets this item and resolves a grid key into a shared FocusRequester cache. It also
 * wraps the row-level callback states into per-item handlers, then hands all of it, with label,
 * subtitle and watched status, to PosterCard.
 */
package unnamed

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester

@Composable
private fun CatalogItemContent(
    previews: List<MetaPreview>,
    itemIndex: Int,
    row: CatalogRow,
    rowList: List<CatalogRow>,
    catalogId: String,
    rowKeyState: MutableState<Int>,
    itemKeyState: MutableState<Int>,
    pendingRestore: FocusRequester?,
    focusedIndexState: MutableIntState,
    itemCache: MutableMap<String, FocusRequester>,
    labels: Map<String, String>,
    subtitles: Map<String, String>,
    baseModifier: Modifier,
    layoutSpec: CatalogItemLayoutSpec,
    showLabels: Boolean,
    showBadge: Boolean,
    expandedItemState: State<String?>,
    isLoading: Boolean,
    showPlaceholderInteractionKey: Int,
    enabled: Boolean,
    focusedPosterBackdropExpandEnabled: Boolean,
    onClickState: MutableState<(MetaPreview, String) -> Unit>,
    onLongClickState: MutableState<(MetaPreview) -> Unit>,
    onFocusedState: MutableState<(Int) -> Unit>,
    onSavedState: MutableState<(Int) -> Unit>,
    onItemActionState: MutableState<(MetaPreview) -> Unit>,
    isWatchedState: MutableState<(MetaPreview) -> Boolean>
) {
    // itemIndex must be a valid index into previews, or this lookup throws.
    val item = previews[itemIndex]

    // Rebuilt only when pendingRestore or itemIndex changes; derivedStateOf makes readers of
    // isRestored recompose only when its computed result flips, not on every focusedIndexState
    // change.
    val isRestored = remember(pendingRestore, itemIndex) {
        derivedStateOf(CatalogItemRestoreCheck(focusedIndexState, pendingRestore, itemIndex))
    }

    val gridKey = CatalogRowSection.resolveFocusKey(
        rowList,
        rowKeyState,
        itemKeyState,
        catalogId,
        row,
        itemIndex,
        item
    )

    // Reuses the cached requester for this grid key; on a miss createRequester is given the same
    // cache together with the key.
    val requester = itemCache[gridKey] ?: createRequester(gridKey, itemCache)

    // Any id containing this marker counts as a placeholder; the flag feeds both the click
    // wrappers and the focus rule below.
    val isPlaceholder = item.id.contains("__placeholder_")

    // Remembered per item id and addon base URL, so the wrapper is rebuilt only when one of those
    // changes; it holds the callback state holder, not a captured callback.
    val onClickForItem = remember(item.id, row.addonBaseUrl) {
        CatalogItemClickLambda(item, row, isPlaceholder, onClickState, 0)
    }

    val onLongClickForItem = remember(item.id, row.addonBaseUrl) {
        CatalogItemClickLambda(item, row, isPlaceholder, onLongClickState, 1)
    }

    val onFocusedForItem = remember(itemIndex) {
        CatalogItemFocusLambda(focusedIndexState, itemIndex, onFocusedState, onSavedState)
    }

    val posterLabel = labels[item.id]
    val posterLabelSubtitle = subtitles[item.id]
    // Reading these State values during composition subscribes this item, so a new action callback
    // or watched predicate recomposes it.
    val onItemAction = onItemActionState.value
    val isWatched = isWatchedState.value(item)

    // Placeholders after the first position do not take focus.
    val placeholderModifier = if (isPlaceholder && itemIndex > 0) {
        Modifier.focusProperties { canFocus = false }
    } else {
        Modifier
    }

    // The restore requester is added only while isRestored is true, on top of the base and
    // placeholder modifiers.
    val effectiveModifier = baseModifier
        .then(placeholderModifier)
        .then(if (isRestored.value) Modifier.focusRequester(pendingRestore!!) else Modifier)

    PosterCard(
        item,
        effectiveModifier,
        requester,
        layoutSpec,
        showLabels,
        showBadge,
        expandedItemState,
        isLoading,
        showPlaceholderInteractionKey,
        enabled,
        focusedPosterBackdropExpandEnabled,
        posterLabel,
        posterLabelSubtitle,
        onItemAction,
        isWatched,
        onFocusedForItem,
        onLongClickForItem,
        onClickForItem,
    )
}
