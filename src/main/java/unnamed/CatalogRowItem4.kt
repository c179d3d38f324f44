/*
 * Renders one catalog row as a composable lambda. It reads the row key from rowHolder, works out
 * which item should take focus, and hands the row, its state, layout and callbacks to
 * CatalogRowSection.CatalogRowContent. Two callbacks are kept in the composer's remembered slots
 * and rebuilt only when their inputs change, so the two remembered reads must stay in the same
 * order on every run.
 */
package unnamed

import com.sysalin.tv.domain.model.CatalogRow

class CatalogRowItem4(
    val row: CatalogRow,
    val rowState: CatalogRowState,
    val rowActions: CatalogRowCallbacks,
    val rowLayout: CatalogRowLayout,
    val rowConfig: CatalogRowConfig,
    val rowFocus: RowFocus,
    val itemSpacing: Float,
    val initialFocus: Pair<*, *>?,
    focusMap: LinkedHashMap<String, Int>,
    val rowHolder: CatalogRowHolder,
    val scrollState: ScrollStateHolder,
) : Function3<Any, UiComposer, Int, Unit> {

    /**
     * Same instance as the LinkedHashMap passed in, only typed read-only, so entries added to it
     * later show up on the next lookup.
     */
    val focusMap: Map<String, Int> = focusMap

    override fun invoke(itemScope: Any, composer: UiComposer, i: Int) {
        val holder = rowHolder
        val str = holder.rowKey
        val impl = composer as UiComposerImpl
        // shouldExecute uses the low bits of i to decide whether the body runs or the whole group
        // is skipped and its previous output kept.
        if (impl.shouldExecute(i and 1, (i and 0x11) != 16)) {
            val g = rowActions
            val c = row
            val actionsChanged = impl.changed(g) or impl.changed(c)
            var onLoadMore = impl.rememberedValue()
            val empty = ComposerSlots.empty
            if (actionsChanged || onLoadMore === empty) {
                // Rebuilt whenever rowActions or row changes, so the load-more callback never
                // holds an earlier row.
                onLoadMore = RowCallbackLambda(g, c, 12)
                impl.updateRememberedValue(onLoadMore)
            }
            val hasMore = c.hasMore
            val zt = RowSpacing(itemSpacing)
            val modifier = ModifierExtensions.combine(ModifierRoot.empty, zt)

            // Only a pending focus target for this very row applies
            var i_ = -1
            val pair = initialFocus
            if (pair != null && pair.first == str) {
                // Example: initialFocus = ("rowA", 3) on row rowA gives 3, and every other row
                // keeps -1. A second value that is not a Number throws here.
                i_ = (pair.second as Number).toInt()
            }

            // Index remembered for this row in focusMap, or -1 when the row has no entry.
            val b = focusMap[str] ?: -1

            val scroll = scrollState
            val scrollChanged = impl.changed(scroll) or impl.changed(holder)
            var onFocus = impl.rememberedValue()
            if (scrollChanged || onFocus === empty) {
                onFocus = HolderCallbackLambda(scroll, holder, 27)
                impl.updateRememberedValue(onFocus)
            }

            CatalogRowSection.CatalogRowContent(
                c, rowState, onLoadMore as Function0<*>, hasMore, null, rowLayout,
                false, false, false, false, false, 0, false, false,
                null, null, null, null,
                rowConfig, rowFocus, modifier, false, i_, b, null, onFocus as Function1<*, *>,
                null, null, null, null,
                composer, 905969664, 0, 2053373136
            )
        } else {
            impl.skipToGroupEnd()
        }
    }
}
