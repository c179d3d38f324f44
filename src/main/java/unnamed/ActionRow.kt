/*
 * Lays out a group of buttons side by side across the full width, centred vertically.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** A full-width row of dialog buttons, placed by [alignment]. */
@Composable
fun ActionRow(alignment: Alignment.Horizontal, content: @Composable RowScope.() -> Unit) {
    // With an alignment, spacedBy keeps gapStandard between the buttons and places the group at
    // the start, centre or end when the buttons are narrower than the row.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.gapStandard, alignment),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}
