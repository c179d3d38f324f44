/*
 * Builds the composable body of a dialog scope: a vertically padded, full-width box whose
 * scrolling column shows option rows. The rows come from optionItems and are cached with remember,
 * so a recomposition reuses them until the options, current key, current index or select callback
 * change. The caller's list state drives the column.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** Dialog body: a full-width box holding the scrollable list of options. */
internal fun optionPickerDialogContent(
    verticalPadding: Dp,
    listState: CarouselState2,
    options: List<Any?>,
    currentKey: Any?,
    currentIndex: Int,
    onSelect: (Any?) -> Unit,
    focusTarget: FocusTarget,
): @Composable DialogScope.() -> Unit = {
    Box(modifier = Modifier.fillMaxWidth().padding(vertical = verticalPadding)) {
        // Spacing and padding are read from AppDimens each time this lambda composes.
        val dimens = AppDimens
        val arrangement = Arrangement.spacedBy(dimens.itemSpacing)
        val contentPadding = PaddingValues(vertical = dimens.listPadding)
        // The focus target is not a key: only the listed inputs rebuild the list content.
        val items = remember(options, currentKey, currentIndex, onSelect) {
            optionItems(options, currentKey, currentIndex, focusTarget, onSelect)
        }
        // Scroll position lives in the caller's listState, so rebuilding the items does not reset
        // it.
        ScrollingColumn(
            state = listState,
            contentPadding = contentPadding,
            verticalArrangement = arrangement,
            content = items,
        )
    }
}
