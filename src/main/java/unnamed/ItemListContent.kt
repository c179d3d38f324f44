/*
 * Renders the entry card that follows a list of items. It gives the card the shared focus
 * requester only when focus is being restored to the slot after the last item. It reports the list
 * size as the focused index. On click it runs the current action from actionState with the entry
 * and items, then calls onAction.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp

@Composable
fun ItemListContent(
    items: List<*>,
    restoreFocus: Boolean,
    focusedIndex: Int,
    focusRequester: FocusRequester,
    entry: ListEntry,
    style: EntryRowStyle,
    onFocusIndex: (Int) -> Unit,
    onAction: () -> Unit,
    actionState: State<(ListEntry, List<*>) -> Unit>
) {
    val size = items.size
    // This entry sits after the list items, so its index equals the list size.
    val entryFocusRequester = if (restoreFocus && size == focusedIndex) focusRequester else null
    val entryModifier = androidx.compose.foundation.layout.b.q(Modifier.padding(top = 3.dp), style.itemSize)
    val onFocused = remember(onFocusIndex, size) { { onFocusIndex(size) } }
    val onClick = remember(entry, items, onAction) {
        {
            // actionState is read when the click happens, not when the lambda is remembered, so a
            // newer action is used even though actionState is not a remember key.
            actionState.value(entry, items)
            onAction()
        }
    }
    EntryCard(entry, style, entryModifier, entryFocusRequester, onFocused, onClick)
}
