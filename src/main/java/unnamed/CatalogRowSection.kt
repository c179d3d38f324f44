/*
 * Renders one horizontally scrolling catalog row for a TV screen. It draws a title header from the
 * catalog name, the localized media type and an optional addon label, then the item list that
 * CatalogRowItems draws. CatalogRowContent keeps the row's focus bookkeeping: the last focused
 * index, a map of per-item focus requesters that it only reads and passes down, and flags that
 * track when placeholder items are swapped for real ones, all handed to the item list as
 * MutableState. resolveFocusKey is the shared rule that maps an item to its focus key, so the
 * first real item can inherit the key a placeholder held. Focus requests are made from
 * LaunchedEffect blocks after composition and look the target up in that map by key.
 */
package unnamed

import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.stableItemKey
import com.sysalin.tv.domain.model.stableItemKeys
import com.sysalin.tv.domain.model.stableKey

/**
 * By default the view-all card is shown when the row reports more pages or already holds 15 or
 * more items. Most callbacks are wrapped in rememberUpdatedState before being passed down.
 * initialFocusIndex and pendingFocusIndex use -1 for none, and initialFocusIndex is ignored unless
 * it is a valid index.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CatalogRowContent(
    catalogRow: CatalogRow,
    onItemClick: (MetaPreview, Int, Int) -> Unit,
    onViewAllClick: () -> Unit = {},
    showViewAllCard: Boolean = catalogRow.hasMore || catalogRow.items.size >= 15,
    impressionKey: String? = null,
    posterCardStyle: CardSize,
    showLabels: Boolean = true,
    focusEffectEnabled: Boolean = true,
    showAddonName: Boolean,
    showCatalogTypeSuffix: Boolean = true,
    focusedPosterBackdropExpandEnabled: Boolean = false,
    focusedPosterBackdropExpandDelaySeconds: Int = 3,
    focusedPosterBackdropInlineTrailerEnabled: Boolean = false,
    focusedPosterBackdropTrailerMuted: Boolean = true,
    watchProgress: Map<String, Float> = emptyMap(),
    watchedStatus: Map<String, Boolean> = emptyMap(),
    onItemFocused: (MetaPreview) -> Unit = {},
    onItemLongPress: (MetaPreview) -> Unit = {},
    onFocusChanged: (Boolean) -> Unit = {},
    onFocused: (MetaPreview, Int) -> Unit = { _, _ -> },
    modifier: Modifier = Modifier,
    restoreFocus: Boolean = true,
    initialFocusIndex: Int = -1,
    pendingFocusIndex: Int = -1,
    focusRestoreKey: String? = null,
    onMeasuredRowHeightChanged: (Int) -> Unit = {},
    focusRequester: FocusRequester? = null,
    leftFocusRequester: FocusRequester? = null,
    upFocusRequester: FocusRequester? = null,
    listState: LazyListState = rememberLazyListState()
) {
    // catId keys several remembered values below, so a new row identity resets the placeholder
    // flags and catchId. The focus map, pending key and last focused index are remembered without
    // a key and are kept.
    val catId = remember(catalogRow) { catalogRow.stableKey() }
    // Recomputed only when the items list changes, which lets the reference check further down
    // detect a new list cheaply.
    val itemIds = remember(catalogRow.items) { catalogRow.stableItemKeys() }
    // The focus key given to the first real item after a placeholder swap, for example
    // "abc__first" when catId is "abc".
    val catchId = remember(catId) { "${catId}__first" }

    // Only the first item's id is checked for the placeholder prefix; later items are not.
    val isRefreshPlaceholder = catalogRow.items.firstOrNull()?.id?.startsWith("__placeholder_") == true

    // Starts true when the row first composes for this catId with placeholders, and stays set
    // until a real list is shown while the row is unfocused.
    val cardSeedTag = remember(catId) {
        mutableStateOf(isRefreshPlaceholder)
    }

    // Once this is set, placeholders no longer re-arm cardSeedTag for this catId; it resets only
    // when catId changes.
    var thumbId by remember(catId) {
        mutableStateOf(false)
    }

    val focusFirstThumb = remember(catId) {
        mutableStateOf<String?>(null)
    }

    if (isRefreshPlaceholder && !thumbId) {
        cardSeedTag.value = true
    }

    // Remember the key of the first real item that replaces the placeholder.
    if (cardSeedTag.value && !isRefreshPlaceholder && focusFirstThumb.value == null) {
        focusFirstThumb.value = itemIds.firstOrNull()
    }

    val cardShape = RoundedCornerShape(posterCardStyle.cornerRadius)
    val defaultFocusRequester = remember { FocusRequester() }
    val rowFocusRequester = focusRequester ?: defaultFocusRequester
    // A plain map rather than snapshot state, so adding or removing requesters does not trigger
    // recomposition.
    val itemFocusRequesters = remember { mutableMapOf<String, FocusRequester>() }
    val pendingFocusKey = remember { mutableStateOf<String?>(null) }
    // -1 means no item is remembered as focused.
    val lastFocusedIndex = remember { mutableIntStateOf(-1) }
    val trackedItemKeys = remember { mutableStateOf(emptyList<String>()) }
    val trackedRestoreKey = remember { mutableStateOf(focusRestoreKey) }

    // A new focusRestoreKey drops the remembered focus position; this is checked on every
    // composition.
    if (trackedRestoreKey.value != focusRestoreKey) {
        trackedRestoreKey.value = focusRestoreKey
        lastFocusedIndex.intValue = -1
    }

    // Keep the last focused index pointing at the same item when the item list changes.
    if (trackedItemKeys.value !== itemIds) {
        // Example: old keys [a, b, c] with index 1 point at b; a new list [b, c] moves the index
        // to 0, and a list without b sets it to -1. An index past the old list's end also becomes
        // -1. Nothing is remapped on the first pass, when the old list is empty.
        val index = lastFocusedIndex.intValue
        val previousKeys = trackedItemKeys.value
        if (index >= 0 && previousKeys.isNotEmpty()) {
            val previousKey = previousKeys.getOrNull(index)
            val newIndex = if (previousKey != null) itemIds.indexOf(previousKey) else -1
            if (newIndex != index) {
                lastFocusedIndex.intValue = newIndex
            }
        }
        trackedItemKeys.value = itemIds
    }

    val hideRow = remember { mutableStateOf(false) }
    val rowHasFocus = remember { mutableStateOf(false) }

    val firstItemId = catalogRow.items.firstOrNull()?.id
    // Holds the placeholder state from the previous composition and is remembered without a key,
    // so it carries across catId changes.
    val wasShowingPlaceholder = remember {
        mutableStateOf(firstItemId != null && firstItemId.startsWith("__placeholder_"))
    }
    val showsPlaceholder = firstItemId != null && firstItemId.startsWith("__placeholder_")
    // A placeholder-to-real swap while the row holds focus starts the hide-and-refocus pass below.
    if (wasShowingPlaceholder.value && !showsPlaceholder && rowHasFocus.value) {
        hideRow.value = true
    }
    // Updated only after the comparison above, so the next composition compares against this one.
    wasShowingPlaceholder.value = firstItemId != null && firstItemId.startsWith("__placeholder_")

    // The swap is finished only once the row loses focus. Until then the first real item keeps
    // catchId as its focus key, so the key does not change under a focused row.
    if (cardSeedTag.value && !isRefreshPlaceholder && !rowHasFocus.value) {
        cardSeedTag.value = false
        focusFirstThumb.value = null
        thumbId = true
    }

    // Runs whenever hideRow flips. It asks the requester under the first item's resolved key for
    // focus, doing nothing if none is registered, and then clears the flag. Clearing the flag
    // relaunches the effect, which then returns early.
    LaunchedEffect(hideRow.value) {
        if (!hideRow.value) return@LaunchedEffect
        val firstItem = catalogRow.items.firstOrNull()
        if (firstItem != null) {
            val key = resolveFocusKey(itemIds, cardSeedTag, focusFirstThumb, catchId, catalogRow, 0, firstItem)
            itemFocusRequesters[key]?.requestFocus()
        }
        hideRow.value = false
    }

    // Each State holder is refreshed on every composition, so the item list calls the callback
    // that was passed most recently.
    val currentOnItemClick = rememberUpdatedState(onItemClick)
    rememberUpdatedState(onViewAllClick)
    val currentOnItemLongPress = rememberUpdatedState(onItemLongPress)
    val currentOnFocusChanged = rememberUpdatedState(onFocusChanged)
    val currentOnFocused = rememberUpdatedState(onFocused)
    val currentOnMeasuredRowHeightChanged = rememberUpdatedState(onMeasuredRowHeightChanged)
    val currentOnItemFocused = rememberUpdatedState(onItemFocused)

    // Retries a focus request deferred by the next effect. Whenever the items change, a pending
    // key is cleared and focused if a requester for it now exists; otherwise it stays pending.
    LaunchedEffect(catalogRow.items) {
        val key = pendingFocusKey.value ?: return@LaunchedEffect
        val requester = itemFocusRequesters[key] ?: return@LaunchedEffect
        pendingFocusKey.value = null
        requester.requestFocus()
    }

    // Runs on first composition and whenever initialFocusIndex or the items change, skipping
    // out-of-range values such as the default -1. The list scrolls to the item first, then the
    // remembered index is set. Focus is then requested directly, or deferred by storing the key.
    LaunchedEffect(initialFocusIndex, catalogRow.items) {
        if (initialFocusIndex !in catalogRow.items.indices) return@LaunchedEffect
        listState.scrollToItem(initialFocusIndex)
        lastFocusedIndex.intValue = initialFocusIndex
        val key = resolveFocusKey(
            itemIds, cardSeedTag, focusFirstThumb, catchId, catalogRow,
            initialFocusIndex, catalogRow.items[initialFocusIndex]
        )
        val requester = itemFocusRequesters[key]
        if (requester != null) {
            requester.requestFocus()
        } else {
            pendingFocusKey.value = key
        }
    }

    // Passed to the item list so that up navigation uses upFocusRequester when one is given;
    // otherwise default focus search applies.
    val rowModifier = if (upFocusRequester != null) {
        Modifier.focusProperties { up = upFocusRequester }
    } else {
        Modifier
    }

    val context = LocalContext.current
    // Falls back to apiType when rawType is blank.
    val safeClass = remember(context, catalogRow.rawType, catalogRow.apiType) { getLocalizedMediaType(context, catalogRow.rawType.ifBlank { catalogRow.apiType }) }
    // Example: catalogName "popular" with type label "Movies" and the suffix on gives "Popular -
    // Movies". With the suffix off or an empty type label it gives "Popular", and a blank name
    // gives an empty string.
    val baseTypeLabel = remember(catalogRow.catalogName, safeClass, showCatalogTypeSuffix) { catalogRow.catalogName.replaceFirstChar { it.uppercase() }.let { name ->
        if (name.isBlank()) "" else if (showCatalogTypeSuffix && safeClass.isNotEmpty()) "$name - $safeClass" else name
    } }

    // While hideRow is true, the whole column's modifier sets canFocus to false.
    val hiddenModifier = if (hideRow.value) {
        Modifier.focusProperties { canFocus = false }
    } else {
        Modifier
    }

    Column(modifier = modifier.fillMaxWidth().then(hiddenModifier)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = AppSpacing.horizontalPadding,
                    end = AppSpacing.horizontalPadding,
                    bottom = AppSpacing.headerBottomPadding
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(AppSpacing.headerTextSpacing)) {
                // A blank label is drawn as a transparent space, so the header line still takes up
                // its height.
                val normalizedName = baseTypeLabel.ifBlank { " " }
                Text(
                    text = normalizedName,
                    color = if (baseTypeLabel.isBlank()) Color.Transparent else LocalAppColors.current.textPrimary,
                    overflow = TextOverflow.Clip,
                    maxLines = 3,
                    style = LocalAppTypography.current.titleStyle.copy(textDirection = resolveTextDirection(baseTypeLabel))
                )
                if (showAddonName) {
                    // Follows the same rule as the title: a transparent space when the title is
                    // blank, otherwise the formatted string resource with addonName as its
                    // argument.
                    val addonLabel = if (baseTypeLabel.isBlank()) {
                        " "
                    } else {
                        stringResource(2131821044, catalogRow.addonName)
                    }
                    Text(
                        text = addonLabel,
                        color = if (baseTypeLabel.isBlank()) Color.Transparent else LocalAppColors.current.textSecondary,
                        style = LocalAppTypography.current.subtitleStyle.copy(textDirection = resolveTextDirection(addonLabel))
                    )
                }
            }
        }

        val density = LocalDensity.current
        val defaultBringIntoViewSpec = LocalBringIntoViewSpec.current
        val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
        // The start offset is the row's horizontal padding in pixels; for example, a 48 dp padding
        // at density 2.0 gives 96 px. The spec is rebuilt only when the density, the inherited
        // spec or the layout direction changes.
        val bringIntoViewSpec = remember(density, defaultBringIntoViewSpec, isRtl) {
            val startOffsetPx = with(density) { AppSpacing.horizontalPadding.roundToPx() }
            RowBringIntoViewSpec(defaultBringIntoViewSpec, isRtl, startOffsetPx)
        }

        // A shimmer transition exists only while the row is loading and its first item has the
        // empty placeholder poster; otherwise null is passed down.
        val shimmerTransition = if (
            catalogRow.isLoading &&
            catalogRow.items.firstOrNull()?.poster == "placeholder://empty"
        ) {
            rememberInfiniteTransition(label = "classicPlaceholderShimmer")
        } else {
            null
        }

        // Only the item list sees this bring-into-view spec; the header above uses the inherited
        // one.
        CompositionLocalProvider(LocalBringIntoViewSpec provides bringIntoViewSpec) {
            CatalogRowItems(
                rowFocusRequester = rowFocusRequester,
                restoreFocus = restoreFocus,
                listState = listState,
                catalogRow = catalogRow,
                pendingFocusIndex = pendingFocusIndex,
                itemKeys = itemIds,
                replacedPlaceholder = cardSeedTag,
                firstRealItemKey = focusFirstThumb,
                firstItemKey = catchId,
                leftFocusRequester = leftFocusRequester,
                onItemClick = currentOnItemClick,
                onFocused = currentOnFocused,
                onItemLongPress = currentOnItemLongPress,
                onMeasuredRowHeightChanged = currentOnMeasuredRowHeightChanged,
                watchProgress = watchProgress,
                watchedStatus = watchedStatus,
                onItemFocused = currentOnItemFocused,
                onFocusChanged = currentOnFocusChanged,
                modifier = rowModifier,
                posterCardStyle = posterCardStyle,
                showLabels = showLabels,
                focusEffectEnabled = focusEffectEnabled,
                shimmerTransition = shimmerTransition,
                focusedPosterBackdropExpandEnabled = focusedPosterBackdropExpandEnabled,
                focusedPosterBackdropExpandDelaySeconds = focusedPosterBackdropExpandDelaySeconds,
                focusedPosterBackdropInlineTrailerEnabled = focusedPosterBackdropInlineTrailerEnabled,
                focusedPosterBackdropTrailerMuted = focusedPosterBackdropTrailerMuted,
                showViewAllCard = showViewAllCard,
                cardShape = cardShape,
                onViewAllClick = onViewAllClick,
                impressionKey = impressionKey,
                rowHasFocus = rowHasFocus,
                lastFocusedIndex = lastFocusedIndex,
                itemFocusRequesters = itemFocusRequesters
            )
        }
    }
}

/**
 * Returns the focus key for the item at itemIndex: the precomputed key from list when the index is
 * in range, else row.stableItemKey(item). While ignoreFocusCallbacks is true, one item gets
 * setFocused instead: the item whose key equals setEnabled, or index 0 while setEnabled is null.
 * Example: during the placeholder phase, index 0 maps to catchId; after the swap records key k,
 * whichever position holds k maps to catchId, and index 0 gets its own key.
 */
fun resolveFocusKey(list: List<String>, ignoreFocusCallbacks: MutableState<Boolean>, setEnabled: MutableState<String?>, setFocused: String, row: CatalogRow, itemIndex: Int, item: MetaPreview): String {
    val logPlaceholderBitmap = if (itemIndex >= 0 && itemIndex < list.size) list[itemIndex] else row.stableItemKey(item)
    if (ignoreFocusCallbacks.value) {
        val firstRealKey = setEnabled.value
        // The first real item that replaced a placeholder keeps the placeholder's focus key.
        if (if (firstRealKey != null) logPlaceholderBitmap == firstRealKey else itemIndex == 0) {
            return setFocused
        }
    }
    return logPlaceholderBitmap
}

/**
 * Swaps the high and low bytes of a 16-bit value, so 0x1234 becomes 0x3412.
 */
fun reverseShortBytes(value: Short): Short {
    return java.lang.Short.reverseBytes(value)
}
