package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** The theme's focus borders: strokes in the focus-ring colour. */
class AppBorders(val focusColor: Color) {
    /** A focus stroke of [width], its colour at [alpha]. */
    fun focusBorder(width: Dp, alpha: Float): BorderStroke = BorderStroke(width, focusColor.copy(alpha = alpha))

    fun focused(width: Dp, alpha: Float): BorderStroke = focusBorder(width, alpha)

    fun stroke(width: Dp, alpha: Float): BorderStroke = focusBorder(width, alpha)

    fun borderColor(width: Dp, alpha: Float): BorderStroke = focusBorder(width, alpha)

    companion object
}

/** The theme's focus borders, as the theme provider sets them. */
val LocalAppBorders = staticCompositionLocalOf { AppBorders(DefaultAppColors.focusRing) }
