/*
 * Draws one card row: a square color swatch followed by a text label. Both sit vertically
 * centered, 8dp apart, in a padded full-width row, and take typography and text color from the
 * app's composition locals.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text

@Composable
fun CardScope.ColorCardContent(color: Int, label: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 10.dp,
                vertical = 12.dp,
            ),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The swatch ORs 0xFF000000 into the color, so it always has full alpha. For example,
        // 0x336699, which has no alpha byte, paints as opaque 0xFF336699 rather than fully
        // transparent. A color that already carries an alpha byte is forced to opaque as well.
        Box(
            modifier = Modifier
                .size(22.dp)
                .background(
                    Color(0xFF000000.toInt() or color),
                ),
        )
        Text(
            text = label,
            style = LocalAppTypography.current.body,
            color = LocalAppColors.current.textPrimary,
        )
    }
}
