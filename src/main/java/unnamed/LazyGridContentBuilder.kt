/*
 * Fills a LazyVerticalGrid with one cell per element of items, each rendered by
 * MetaPreviewItemRenderer with the selection, focus and key callbacks. When showDiscover is set,
 * an extra cell keyed "discover_action" follows, rendered by ItemListContent. Per-index keys come
 * from the ItemContentType lambda and content types from the EqualityCheck lambda, both built over
 * the same list.
 */
package unnamed

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable

final class LazyGridContentBuilder(
    val items: List<Any?>,
    val showDiscover: Boolean,
    val allowMultiple: Boolean,
    val columns: Int,
    val onSelect: tg2,
    val onHover: tg2,
    val scrollState: CardSize,
    val itemContent: Function2<Any?, Any?, Any?>,
    val onFocus: Function1<Any?, Any?>,
    val onKey: Function1<Any?, Any?>,
    val selections: Map<*, *>,
    val expanded: Set<*>,
    val pinned: Set<*>,
    val spacing: ComposeUtils,
    val onDiscover: Function0<Any?>,
    val modifier: n45<Any?>
) : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any {
        val `$this$LazyVerticalGrid` = item as LazyGridScope
        // Arguments are count, key, span and content type; no span lambda is given, so each item
        // takes one cell.
        `$this$LazyVerticalGrid`.items(
            items.size,
            ItemContentType(KeySelector(6), items, 3).asLambda(),
            null,
            EqualityCheck(
                items,
                6
            ).asLambda(),
            n41(
                -1942245546,
                MetaPreviewItemRenderer(
                    items,
                    allowMultiple,
                    columns,
                    onSelect,
                    onHover,
                    scrollState,
                    itemContent,
                    onFocus,
                    onKey,
                    selections,
                    expanded,
                    pinned
                ),
                true
            ).asLambda<@Composable LazyGridItemScope.(Int) -> Unit>()
        )
        if (showDiscover) {
            val itemListContent = ItemListContent(items, allowMultiple, columns, onSelect, onHover, spacing, scrollState, onKey, onDiscover, modifier)
            // Lazy keys must be unique across the grid, so no item key may equal
            // "discover_action".
            `$this$LazyVerticalGrid`.item(
                "discover_action", null, null, n41(
                    -1581554360, itemListContent, true
                ).asLambda<@Composable LazyGridItemScope.() -> Unit>()
            )
        }

        return Unit
    }
}
