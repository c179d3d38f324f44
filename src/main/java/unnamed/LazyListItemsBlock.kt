/*
 * Adds one lazy-list item per element of items to a LazyListScope and renders each with
 * LazyListItem, passing it the shared colours, selected and focused indices, focus requester and
 * click handler.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color

class LazyListItemsBlock(
    private val items: List<Any?>,
    private val accentColor: Color,
    private val selectedIndex: Int,
    private val textColor: Color,
    private val focusedIndex: Int,
    private val focusRequester: FocusRequester,
    private val onItemClick: (Any?) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Keys are list positions, not item identities, so inserting or removing an element shifts
        // the key of every later item.
        scope.itemsIndexed(items, key = { index, _ -> index }) { index, item ->
            LazyListItem(
                index = index,
                item = item,
                accentColor = accentColor,
                selectedIndex = selectedIndex,
                textColor = textColor,
                focusedIndex = focusedIndex,
                focusRequester = focusRequester,
                onItemClick = onItemClick
            )
        }
    }
}
