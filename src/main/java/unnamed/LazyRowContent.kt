/*
 * Fills a LazyListScope with one row: the primary items, then a divider when both lists have
 * items, then the secondary items. Each list is added through scope.T with its own key provider,
 * type provider and item content. Every item content receives both lists together with the
 * selection, focus state, item states and callbacks, so an item can place itself within the whole
 * row.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

class LazyRowContent(
    val itemWidth: Float,
    val itemSpacing: Float,
    val primaryItems: List<Any?>,
    val secondaryItems: List<Any?>,
    val selectedIndex: Int?,
    val focusState: tg2,
    val focusRequester: Modifier2,
    val itemStates: Map<Any?, Any?>,
    val listState: Modifier2,
    val onItemClick: (Any?) -> Unit,
    val onItemFocus: (Any?) -> Unit,
    val rowIndex: Int,
    val onItemLongClick: (Any?) -> Unit,
    val stateHolder: MutableState<Any?>
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        val interval = AppDimens.current.interval
        // The divider width is what is left of itemWidth after itemSpacing. For example, 200 and
        // 16 give 184.
        val gapAfterRole = itemWidth - itemSpacing

        // An empty primary list adds no items here and also rules out the divider.
        if (primaryItems.isNotEmpty()) {
            val keySelector = DispatchingFunction2(7)
            val size = primaryItems.size
            val keyProvider = ListKeyProvider(keySelector, primaryItems, 6)
            val typeProvider = ListTypeProvider(primaryItems, 4)
            val primaryContent = ItemContentLambda(
                primaryItems, primaryItems, secondaryItems, interval,
                selectedIndex = selectedIndex, focusState = focusState,
                focusRequester = focusRequester,
                itemStates = itemStates, listState = listState,
                itemWidth = itemWidth, roleCardPadding = itemSpacing,
                onItemClick = onItemClick,
                onItemFocus = onItemFocus, rowIndex = rowIndex,
                onItemLongClick = onItemLongClick, stateHolder = stateHolder
            )
            scope.T(size, keyProvider, typeProvider, n41(2039820996, primaryContent, true))
        }

        // The divider goes between the two lists under the fixed key role_divider, and only when
        // both lists are non-empty.
        if (primaryItems.isNotEmpty() && secondaryItems.isNotEmpty()) {
            val dividerContent = PaddedItemContent(itemSpacing, gapAfterRole)
            jp3.S(scope, "role_divider", n41(-1489897455, dividerContent, true), 2)
        }

        // The secondary list is always added, with a count of zero when it is empty. Its key
        // selector, key provider and type provider use different integer arguments from the
        // primary ones.
        val keySelector = DispatchingFunction2(6)
        val size = secondaryItems.size
        val keyProvider = ListKeyProvider(keySelector, secondaryItems, 7)
        val typeProvider = ListTypeProvider(secondaryItems, 5)
        val secondaryContent = RoleItemContent(
            secondaryItems,
            selectedIndex = selectedIndex, primaryItems = primaryItems,
            focusState = focusState, focusRequester = focusRequester,
            interval = interval, itemStates = itemStates,
            listState = listState, itemWidth = itemWidth,
            roleCardPadding = itemSpacing,
            onItemClick = onItemClick, onItemFocus = onItemFocus,
            rowIndex = rowIndex, onItemLongClick = onItemLongClick,
            stateHolder = stateHolder
        )
        scope.T(size, keyProvider, typeProvider, n41(2039820996, secondaryContent, true))
    }
}
