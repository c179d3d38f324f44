package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** The focus border of items and cards: the theme's focus ring, drawn at a width and with the content's alpha. */
class FocusBorder(val color: Color) {
    fun stroke(width: Dp, alpha: Float = 1f): BorderStroke = BorderStroke(width, color.copy(alpha = color.alpha * alpha))
}

/** The focus border of the theme in force. */
object LocalFocusBorder {
    val current: FocusBorder
        @Composable get() = FocusBorder(LocalAppColors.current.focusRing)
}
