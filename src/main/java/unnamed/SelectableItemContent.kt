/*
 * Renders one entry of a lazy TV list as a clickable surface showing the item text, and clicking
 * passes that item to onSelect. An item equal to selected gets a tinted background and a primary
 * border. The item at index 0 takes the focus requester only when headerKey equals title.
 * Semantics are replaced so accessibility reads the formatted label and the selected state.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

class SelectableItemContent(val items: List<String>, val selected: String, val headerKey: String, val title: String, val focusRequester: FocusRequester, val onSelect: (String) -> Unit) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        val isSelected = item == selected
        // When headerKey differs from title, no item attaches the focus requester; otherwise only
        // index 0 does.
        val isFirst = headerKey == title && index == 0
        val label = stringResource(2131821071, item)
        var modifier: Modifier = Modifier
        if (isFirst) {
            modifier = with(scope) { modifier.focusRequester(focusRequester) }
        }
        // clearAndSetSemantics drops child semantics, so screen readers hear the label instead of
        // the Text node.
        val semanticsModifier = modifier.clearAndSetSemantics {
            contentDescription = label
            this.selected = isSelected
        }
        val dimens = AppDimens
        val itemSize = dimens.itemSize
        val borderWidth = dimens.borderWidth
        val sizedModifier = androidx.compose.foundation.layout.b.h(androidx.compose.foundation.layout.b.q(semanticsModifier, itemSize), dimens.itemSize)
        // Selection shows as primary at 30% alpha; when focused, either background gives way to
        // focusedSurface.
        val background = if (isSelected) LocalAppColors.current.primary.copy(alpha = 0.3f) else LocalAppColors.current.surface
        val colors = ClickableSurfaceDefaults.colors(containerColor = background, focusedContainerColor = LocalAppColors.current.focusedSurface)
        val selectedBorder = if (isSelected) {
            Border(border = BorderStroke(borderWidth, LocalAppColors.current.primary), shape = RoundedCornerShape(AppShapes.cornerRadius))
        } else {
            Border.None
        }
        val cornerRadius = AppShapes.cornerRadius
        // Focused items always get the style's stroke border; unfocused ones show the primary
        // border only when selected.
        val cardBorder = ClickableSurfaceDefaults.border(border = selectedBorder, focusedBorder = Border(border = LocalBorderStyle.current.stroke(borderWidth, 1.0f), shape = RoundedCornerShape(cornerRadius)))
        val shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(cornerRadius))
        val scale = ClickableSurfaceDefaults.scale(focusedScale = 1.1f)
        Surface(onClick = { onSelect(item) }, modifier = sizedModifier, shape = shape, colors = colors, scale = scale, border = cardBorder) {
            Text(text = item)
        }
    }
}
