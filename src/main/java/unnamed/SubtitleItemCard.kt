/*
 * Lays out one subtitle choice as a row: a column holding a selection indicator, an optional link
 * icon, the label and an optional detail line, followed by a check icon when the item is selected.
 * The item's selected flag drives the indicator, the icon border and the trailing icon together.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.b
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.tv.material3.Icon
import androidx.tv.material3.Text

class SubtitleItemCard(
    val item: SubtitleItem,
    val primaryColor: Color,
    val secondaryColor: Color
) {
    @Composable
    operator fun invoke(card: CardScope) {
        val selected = item.isSelected
        val typo = LocalAppTypography.current
        val colors = LocalAppColors.current

        Row(
            modifier = b
                .f(Modifier, 1.0f)
                .applySpacing(AppDimens.instance.spacing, 9),
            horizontalArrangement = IconStyles.horizontal,
            verticalAlignment = AlignmentCompanion.rowAlignment
        ) {
            // Weight 1 lets the text column fill whatever width the trailing icon leaves.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = IconStyles.spaced(6f),
                horizontalAlignment = AlignmentCompanion.columnAlignment
            ) {
                Row(
                    horizontalArrangement = IconStyles.spaced(6f),
                    verticalAlignment = AlignmentCompanion.rowAlignment
                ) {
                    SelectionToggler.Indicator(id = item.selection, checkable = selected)
                    // The link icon appears only when the item has a subtitle, and its border
                    // follows selection.
                    item.subtitle?.let { DialogIcons.UrlIcon(url = it.url, showBorders = selected) }
                }
                Text(
                    text = item.label,
                    style = typo.primaryTextStyle,
                    color = primaryColor
                )
                // A missing or blank detail is skipped, so no empty second line takes up space.
                item.detail?.takeIf { it.isNotBlank() }?.let { detail ->
                    Text(text = detail, style = typo.secondaryTextStyle, color = secondaryColor)
                }
            }
            if (selected) {
                Icon(ComposableLambdas.selectedIcon(), contentDescription = null, tint = colors.iconTint)
            }
        }
    }
}
