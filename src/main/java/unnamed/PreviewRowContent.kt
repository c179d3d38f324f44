/*
 * Composes one item of a trailer row, choosing which focus handle the poster card gets and keeping
 * the click and long-press callbacks between calls. The invoke index picks the entry from items,
 * while the constructor's index only goes into the long-press action. Items that are neither
 * focused nor first get a handle looked up in stateCache by meta id, or created through
 * FocusHandleStore.createAndPut when absent. The release label is added only for items with
 * non-blank releaseInfo.
 */
package unnamed

import com.sysalin.tv.domain.model.CardDepthSurface
import com.sysalin.tv.domain.model.MetaPreview

/**
 * Item content of a trailer row: a poster card followed by an optional release label,
 * laid out in a column.
 */
class PreviewRowContent(
    val items: List<TrailerItem>,
    val itemId: String?,
    val focusedState: FocusHandle,
    val unfocusedState: FocusHandle,
    val stateCache: MutableMap<String, FocusHandle>,
    val onItemClick: (MetaPreview) -> Unit,
    val style: PosterCardStyle,
    val placeholderState: FocusHandle,
    val onLongPress: (TrailerItem) -> Unit,
    val index: Int,
    val onRemove: () -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        val composerImpl = composer as ComposerImpl
        // When changed already has bits in 0x6 or 0x30, they are kept and that check is skipped.
        // Example: with changed 0, composerImpl.f(scope) false and composerImpl.d(index) false,
        // dirty becomes 0x2 | 0x10 = 0x12. Then 0x12 and 0x93 is 0x12, not 0x92, so U's second
        // argument is true.
        var dirty = changed
        if ((changed and 0x6) == 0) {
            dirty = dirty or (if (composerImpl.f(scope)) 0x4 else 0x2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.d(index)) 0x20 else 0x10)
        }
        if (composerImpl.U(dirty and 0x1, (dirty and 0x93) != 0x92)) {
            // index must lie within items, otherwise this read throws IndexOutOfBoundsException.
            val item = items[index]
            composerImpl.d0(576358126)
            val meta = item.meta
            val isFocusedItem = meta.id == itemId
            val isFirstItem = index == 0
            val empty = ComposerSentinel.EMPTY
            // The checks run in order, so an item that is both focused and first gets
            // focusedState. Example with ids a, b, c and itemId b: a gets unfocusedState, b gets
            // focusedState and c gets the handle stored under c.
            val itemFocusState: FocusHandle = if (isFocusedItem) {
                composerImpl.d0(-535593166)
                val result = focusedState
                composerImpl.p(false)
                result
            } else if (isFirstItem) {
                composerImpl.d0(-535591340)
                val result = unfocusedState
                composerImpl.p(false)
                result
            } else {
                composerImpl.d0(576592857)
                val idChanged = composerImpl.f(meta.id)
                var result = composerImpl.R()
                // The handle is looked up again only when composerImpl.f reports meta.id as
                // changed or R returned ComposerSentinel.EMPTY.
                if (idChanged || result === empty) {
                    val id = meta.id
                    result = stateCache[id] ?: FocusHandleStore.createAndPut(id, stateCache)
                    composerImpl.o0(result)
                }
                composerImpl.p(false)
                result as FocusHandle
            }

            // Column node holding the card and its release label
            val measurePolicy = ColumnPolicies.measurePolicy(Arrangements.top, Alignments.start, composer, 0)
            val keyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.l()
            val modifier = BaseModifier.instance
            val materializedModifier = ModifierMaterializer.materialize(composer, modifier)
            val nodeFactory = UiNodeOps.nodeFactory
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.r0()
            }
            NodeUpdater.set(composer, measurePolicy, UiNodeOps.setMeasurePolicy)
            NodeUpdater.set(composer, localMap, UiNodeOps.setLocals)
            NodeUpdater.set(composer, keyHash, UiNodeOps.setKeyHash)
            NodeUpdater.update(composer, UiNodeOps.initNode)
            NodeUpdater.set(composer, materializedModifier, UiNodeOps.setModifier)

            val preview = item.meta
            val onItemClick = this.onItemClick
            val clickChanged = composerImpl.f(onItemClick) or composerImpl.f(item)
            var clickAction = composerImpl.R()
            // The click callback is rebuilt only when composerImpl.f flags onItemClick or item, or
            // when R returned ComposerSentinel.EMPTY; otherwise the earlier instance is reused.
            if (clickChanged || clickAction === empty) {
                clickAction = BoundCallback(onItemClick, item, 23)
                composerImpl.o0(clickAction)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = clickAction as Function0<Unit>
            val surface = CardDepthSurface.TRAILERS
            // A change in any of these five inputs rebuilds the long-press action; this.index here
            // is the constructor's index, not the invoke index that picked the item.
            val actionChanged = composerImpl.f(onLongPress) or composerImpl.f(item) or
                composerImpl.g(isFocusedItem) or composerImpl.d(this.index) or composerImpl.f(onRemove)
            var longPressAction = composerImpl.R()
            if (actionChanged || longPressAction === empty) {
                val action = BoundAction(onLongPress, item, isFocusedItem, this.index, onRemove, 1)
                composerImpl.o0(action)
                longPressAction = action
            }
            @Suppress("UNCHECKED_CAST")
            val onAction = longPressAction as Function0<Unit>
            PosterCards.posterCard(
                preview,
                onClick,
                null,
                style,
                true,
                true,
                false,
                itemFocusState,
                placeholderState,
                null,
                surface,
                null,
                onAction,
                composer,
                1597440,
                48,
                5284,
            )
            val releaseInfo = meta.releaseInfo
            // A null or blank releaseInfo skips the label; both branches still make a d0 and p
            // call pair, each with its own key.
            if (!releaseInfo.isNullOrBlank()) {
                composerImpl.d0(774668905)
                val textStyle = (composerImpl.j(ThemeLocals.typography) as AppTypography).caption
                val textColor = (composerImpl.j(ColorLocals.colors) as AppColors).secondaryText
                // The label's modifier is built from the column's base modifier and style.width,
                // and the same Spacing.DEFAULT.small value fills three padding arguments.
                val titleModifier = androidx.compose.foundation.layout.b.o(
                    modifier, style.width)
                val padding = Spacing.DEFAULT.small
                TextComposables.text(
                    releaseInfo,
                    Paddings.paddingDefault(
                        titleModifier, padding, padding,
                        padding, 0.0f, 8),
                    textColor,
                    0L,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    2,
                    false,
                    1,
                    0,
                    null,
                    textStyle,
                    composer,
                    0,
                    3120,
                    55288,
                )
                composerImpl.p(false)
            } else {
                composerImpl.d0(775230811)
                composerImpl.p(false)
            }
            composerImpl.p(true)
            composerImpl.p(false)
        } else {
            composerImpl.X()
        }
    }
}
