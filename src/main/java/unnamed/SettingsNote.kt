/*
 * Draws one note line across the full row width, padded 18 dp at the sides and 6 dp above and
 * below, in the small body style. Its colour comes from the app palette and depends on the warning
 * level, which defaults to Info.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A line of explanation under a settings row, coloured by how strongly it speaks. */
@Composable
fun SettingsNote(text: String, style: AppStyleWarning = AppStyleWarning.Info) {
    val colors = LocalAppColors.current
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 6.dp),
        color = when (style) {
            AppStyleWarning.Info -> colors.textSecondary
            AppStyleWarning.Warning -> colors.warning
            AppStyleWarning.Danger -> colors.error
        },
        style = LocalAppTypography.current.bodySmall,
    )
}
