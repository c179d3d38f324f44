package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.tv.material3.Border
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.ClickableSurfaceBorder
import androidx.tv.material3.ClickableSurfaceColors

/** The colours of a full-width focusable card: the card background, the focus background when focused. */
@Composable
fun focusCardColors(): ClickableSurfaceColors {
    val colors = LocalAppColors.current
    return CardDefaults.colors(
        containerColor = colors.cardBackground,
        contentColor = colors.textPrimary,
        focusedContainerColor = colors.focusBackground,
        focusedContentColor = colors.textPrimary,
    )
}

/** No border until focused; then the focus ring. */
@Composable
fun focusCardBorder(): ClickableSurfaceBorder {
    val shape = focusCardShape()
    return CardDefaults.border(
        border = Border(androidx.compose.foundation.BorderStroke(AppBorderWidths.unfocused, Color.Transparent), shape),
        focusedBorder = Border(androidx.compose.foundation.BorderStroke(AppBorderWidths.focused, LocalAppColors.current.focusRing), shape),
    )
}

/** The focusable card's shape. */
fun focusCardShape(): Shape = RoundedCornerShape(cardCornerRadius)
