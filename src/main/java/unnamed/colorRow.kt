/*
 * Draws one clickable settings row: a full-width TV Surface with the title at the start and a 24
 * dp circular colour swatch at the end. The row is transparent until focused, when a 12% white
 * fill marks it. Disabled rows dim the title to 40% alpha, and the Surface does not react to
 * clicks. The swatch fills with oz0(color) unless isTransparent is set, and it always has a
 * half-white outline.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

/** A colour setting: the title and a swatch of [color]; clicking opens the picker. */
@Composable
fun colorRow(
    title: String,
    color: Long,
    isTransparent: Boolean = false,
    enabled: Boolean,
    onPickColor: () -> Unit,
) {
    // ClickableSurfaceDefaults.shape applies the 12 dp rounded shape to every interaction state.
    Surface(
        onClick = onPickColor,
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(12.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.Transparent,
            focusedContainerColor = Color.White.copy(alpha = 0.12f),
        ),
    ) {
        // Inner padding keeps the title and swatch off the Surface's edges, and spacedBy keeps a
        // medium gap between them.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = AppDimens.spacingMedium, vertical = AppDimens.spacingSmall),
            horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingMedium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the title take all the width the fixed 24 dp swatch leaves, which
            // keeps the swatch at the row's end however long the title is.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = LocalAppColors.current.textPrimary.copy(alpha = if (enabled) 1f else 0.4f),
                style = MaterialTheme.typography.bodyLarge,
            )
            // A transparent colour shows as an empty ring.
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape)
                    .background(if (isTransparent) Color.Transparent else oz0(color))
                    .border(AppDimens.lineWidth, Color.White.copy(alpha = 0.5f), CircleShape),
            )
        }
    }
}
