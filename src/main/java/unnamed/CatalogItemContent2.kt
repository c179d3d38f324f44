/*
 * Renders one card of a catalog row for a given index, picking a continue-watching card or a
 * poster card by the item's payload type. Callbacks and state holders are built as small action
 * objects and stored between calls. Each is rebuilt only when its inputs report a change, or when
 * the stored value is the y61.a marker. The poster path also gathers the neighbors' previews and a
 * placeholder check before laying the card out inside a node. itemStates is shared and filled
 * lazily per index.
 */
package unnamed

import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import com.sysalin.tv.domain.model.MetaPreview

/**
 * Invoked with a scope, an item index, a composer and a change mask; all inputs come from
 * constructor values, and the only thing it writes to is the itemStates map.
 */
@Suppress("UNCHECKED_CAST")
class CatalogItemContent2(
    val items: List<ModernCarouselItem>,
    val itemStates: MutableMap<Int, tg2>,
    val row: CatalogEntry,
    val posterWidth: Float,
    val posterHeight: Float,
    val showLabels: Boolean,
    val showProgress: Boolean,
    val cardStyle: ContinueWatchingCardStyle,
    val cornerRadius: Float,
    val onItemClick: (CatalogItem) -> Unit,
    val onItemLongClick: (CatalogItem) -> Unit,
    val trailerEnabled: Boolean,
    val trailerUrlState: pa8<*>,
    val trailerPlayerState: pa8<*>,
    val trailerContent: (Any?, Any?, Any?) -> Unit,
    val focusedState: pa8<*>,
    val hoverState: pa8<*>,
    val onFocusGained: () -> Unit,
    val onFocusLost: () -> Unit,
    val trailerVisibleState: pa8<*>,
    val onTrailerRequest: (Any?, Any?) -> Unit,
    val trailerTarget: n45<Any?>,
    val onAdjacentPreviews: (Any?) -> Unit,
    val shapeStart: Boolean,
    val shapeEnd: Boolean,
    val elevationLow: Boolean,
    val selectedState: pa8<*>,
    val borderWidth: Float,
    val focusedBorderWidth: Float,
    val focusedScale: Float,
    val cardSpacing: Float,
    val titleTextSize: Float,
    val autoPlay: Boolean,
    val muted: Boolean,
    val playbackTarget: FocusedPosterTrailerPlaybackTarget?,
    val onPosterSelected: () -> Unit,
    val onPosterDeselected: () -> Unit,
    val onItemFocused: (Any?) -> Unit,
    val onItemSelected: (Any?) -> Unit,
    val onItemLongPressed: (Any?) -> Unit,
    val overlayContent: (Any?, Any?, Any?) -> Unit,
    val badgeContent: (Any?, Any?) -> Unit,
    val onDismiss: () -> Unit,
    val onItemAction: (Any?) -> Unit,
    val focusedItem: pa8<*>
) : (sn3, Int, a71, Int) -> Unit {

    override fun invoke(scope: sn3, index: Int, composer: a71, changed: Int) {
        // Track whether the scope and the index changed since the last composition
        var dirty: Int
        // If the 6 bits of changed are clear, the scope bit is worked out here: 4 when un.f(scope)
        // reports it, else 2.
        if ((changed and 6) == 0) {
            dirty = (if ((composer as un2).f(scope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        // The index gets the same treatment in bits 0x30, as 32 or 16; changed 0 with both checks
        // false gives dirty 2 or 16, which is 18.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if ((composer as un2).d(index)) 32 else 16)
        }
        // 0x93 is 147, so this is false only when bits 128, 16 and 2 are set and bit 1 is clear;
        // changed 0 can never set 128, so 18 gives true, while changed 146 keeps dirty at 146 and
        // gives false.
        val shouldCompose = (dirty and 0x93) != 146
        val un = composer as un2
        if (un.U(dirty and 1, shouldCompose)) {
            val item = items[index]
            un.d0(-2091138317)
            // getOrPut keeps one tg2 per index, so a second call for index 3 gets the same object
            // as the first.
            val focusRequester = itemStates.getOrPut(index) { tg2() }
            val nextType = row.type
            val rowData = row.rowData
            // Only these two exact strings mark a special row; any other type, including another
            // casing, does not.
            val isSpecialRow = nextType == "continue_watching" || nextType == "upcoming_section"
            val typeChanged = un.f(nextType)
            // This exceeds 32 only when bit 0x40 is set, e.g. 0x50 gives 0x60 (96) and un.d(index)
            // is consulted; 0x20 instead makes the next clause true directly.
            val indexDirty = (dirty and 0x70) xor 0x30
            // Boolean or does not short-circuit, so the un.f and un.g calls here run on every
            // pass.
            val focusKeysChanged = typeChanged or
                (indexDirty > 32 && un.d(index) || (dirty and 0x30) == 32) or
                un.g(isSpecialRow)
            var focusAction: Any? = un.R()
            val empty = y61.a
            // Rebuilt when type, index or the special-row flag change; otherwise the stored action
            // is reused.
            if (focusKeysChanged || focusAction === empty) {
                focusAction = CatalogItemFocusAction(
                    trailerContent, row, index, isSpecialRow, focusedState, hoverState, onFocusGained
                )
                un.o0(focusAction)
            }
            val onFocusAction = focusAction as () -> Unit
            val typeChangedForState = un.f(nextType)
            val focusStateKeysChanged =
                (indexDirty > 32 && un.d(index) || (dirty and 0x30) == 32) or typeChangedForState
            var focusedStateValue: Any? = un.R()
            // This object has no special-row key, so only type and index changes rebuild it.
            if (focusStateKeysChanged || focusedStateValue === empty) {
                focusedStateValue = a67.A(
                    CatalogItemFocusedState(focusedState, row, hoverState, index, onFocusLost, trailerVisibleState)
                )
                un.o0(focusedStateValue)
            }
            // Its value is read as a Boolean and passed to either card as the focus flag.
            val isFocused = focusedStateValue as pa8<*>
            val payload = item.payload
            // Continue-watching payloads skip the neighbor, preview, trailer and placeholder work.
            if (payload is ContinueWatchingCatalogItem) {
                un.d0(-2089926373)
                MeasureKt.ContinueWatchingCard(
                    payload, focusRequester, isFocused.value as Boolean, posterWidth, posterHeight, showLabels,
                    showProgress, cardStyle, cornerRadius, onFocusAction, onItemClick, onItemLongClick, null,
                    composer, 0
                )
                un.p(false)
            } else {
                val isMeta = payload is MetaCatalogItem
                // A payload that is none of the three handled types ends in
                // WhenBranchErrors.unmatched.
                if (!isMeta && payload !is SimpleCatalogItem) {
                    throw WhenBranchErrors.unmatched(un, -1314340803, false)
                }
                un.d0(-2088720163)
                // getOrNull returns null past either end, so index 0 asks for -1 and has no
                // previous preview, and the last item has no next one.
                val nextItem = rowData.items.getOrNull(index + 1)
                var previousPreview: MetaPreview? = null
                val nextPreview: MetaPreview? = if (nextItem != null) nextItem.metaPreview else null
                val previousItem = rowData.items.getOrNull(index - 1)
                if (previousItem != null) {
                    previousPreview = previousItem.metaPreview
                }
                val preview = item.metaPreview
                // Only MetaCatalogItem ids with the __placeholder_ prefix count; simple items are
                // never placeholders.
                val isPlaceholder = isMeta && (payload as MetaCatalogItem).id.startsWith("__placeholder_")
                val onPreviewAction: () -> Unit
                // Keyed on the preview and content id; without a meta preview, EmptyActions.noOp
                // is stored once and, having no keys, never rebuilt.
                if (isMeta && preview != null) {
                    un.d0(-2088292735)
                    val contentId = (payload as MetaCatalogItem).contentId
                    val previewKeysChanged = un.f(preview) or un.f(contentId)
                    var previewAction: Any? = un.R()
                    if (previewKeysChanged || previewAction === empty) {
                        previewAction = CatalogItemAction(onTrailerRequest, preview, payload)
                        un.o0(previewAction)
                    }
                    onPreviewAction = previewAction as () -> Unit
                    un.p(false)
                } else {
                    un.d0(-2087965034)
                    var previewAction: Any? = un.R()
                    if (previewAction === empty) {
                        previewAction = EmptyActions.noOp
                        un.o0(previewAction)
                    }
                    onPreviewAction = previewAction as () -> Unit
                    un.p(false)
                }
                val itemKey: String
                // The key comes from whichever of the two payload types matched, repeating the
                // earlier type test.
                if (isMeta) {
                    itemKey = (payload as MetaCatalogItem).key
                } else {
                    if (payload !is SimpleCatalogItem) {
                        throw NoWhenBranchMatchedException()
                    }
                    itemKey = payload.key
                }
                // Depends on the enable flag, both trailer states and the item key, so moving to
                // another item rebuilds it.
                val trailerKeysChanged = un.g(trailerEnabled) or un.f(trailerUrlState) or
                    un.f(trailerPlayerState) or un.f(itemKey)
                var trailerAction: Any? = un.R()
                if (trailerKeysChanged || trailerAction === empty) {
                    trailerAction = TrailerFocusAction(
                        trailerEnabled, trailerUrlState, trailerPlayerState, itemKey, trailerTarget
                    )
                    un.o0(trailerAction)
                }
                val onTrailerFocus = trailerAction as () -> Unit
                var modifier: g05 = d05.b
                // A placeholder at index 0 keeps the plain modifier; only later placeholders get
                // PlaceholderLayer.hidden added through xp5.a0.
                if (isPlaceholder && index > 0) {
                    un.d0(-2086840354)
                    var layerBlock: Any? = un.R()
                    if (layerBlock === empty) {
                        layerBlock = PlaceholderLayer.hidden
                        un.o0(layerBlock)
                    }
                    modifier = xp5.a0(modifier, layerBlock as (Any?) -> Unit)
                    un.p(false)
                } else {
                    un.d0(-1314239841)
                    un.p(false)
                }
                val measurePolicy = nd0.d(if0.g, false)
                val compositeKeyHash = un.T.hashCode()
                val localMap = un.l()
                val materializedModifier = ph0.K(composer, modifier)
                val nodeConstructor = r61.b
                // un.h0 pairs with un.p(true) after the poster card, so the card is emitted
                // between them.
                un.h0()
                if (un.S) {
                    un.k(nodeConstructor)
                } else {
                    un.r0()
                }
                o67.U(composer, measurePolicy, r61.f)
                o67.U(composer, localMap, r61.e)
                o67.U(composer, compositeKeyHash, r61.g)
                o67.R(composer, r61.h)
                o67.U(composer, materializedModifier, r61.d)
                val focused = isFocused.value as Boolean
                // Rebuilt when either neighbor preview or the onAdjacentPreviews callback changes;
                // CatalogItemAction is reused here with a different argument set.
                val adjacentPreviewsChanged = un.f(nextPreview) or un.f(previousPreview)
                val adjacentCallback = onAdjacentPreviews
                val adjacentKeysChanged = adjacentPreviewsChanged or un.f(adjacentCallback)
                var adjacentAction: Any? = un.R()
                if (adjacentKeysChanged || adjacentAction === empty) {
                    adjacentAction = CatalogItemAction(nextPreview, adjacentCallback, previousPreview)
                    un.o0(adjacentAction)
                }
                val onAdjacentAction = adjacentAction as () -> Unit
                MeasureKt.CatalogPosterCard(
                    item, payload, focusRequester, focused, shapeStart, shapeEnd, elevationLow, selectedState,
                    borderWidth, focusedBorderWidth, focusedScale, cardSpacing, titleTextSize, autoPlay,
                    trailerEnabled, muted, playbackTarget, onTrailerFocus, onPosterSelected, onPosterDeselected,
                    onItemFocused, onFocusAction, onItemSelected, onAdjacentAction, onItemLongPressed,
                    overlayContent, badgeContent, onPreviewAction, onDismiss, onItemAction, focusedItem, null,
                    composer, 0
                )
                // This closes the node begun at un.h0, then un.p(false) closes the group from
                // d0(-2088720163); each d0 here has a matching p(false) on its path.
                un.p(true)
                un.p(false)
            }
            un.p(false)
        } else {
            // Taken when un.U returns false; no item is read and itemStates is left untouched.
            un.X()
        }
    }
}
