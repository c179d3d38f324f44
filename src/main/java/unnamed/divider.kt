/*
 * Draws a full-width line of AppDimens.lineWidth height with small vertical spacing. It is white
 * at 16% alpha when enabled and 6% when not, so a disabled group's separator fades back.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A thin line between settings groups, fainter while the group is disabled. */
@Composable
fun divider(enabled: Boolean) {
    // Padding comes before height, so the spacing sits outside the line and the background fills
    // only the line itself.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = AppDimens.spacingSmall)
            .height(AppDimens.lineWidth)
            .background(Color.White.copy(alpha = if (enabled) 0.16f else 0.06f)),
    )
}
