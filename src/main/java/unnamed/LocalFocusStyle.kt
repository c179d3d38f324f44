package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** The focus outline: its colour, drawn at the width each caller asks for. */
class FocusStyle(val color: Color) {
    fun border(width: Dp): BorderStroke = BorderStroke(width, color)
    fun borderStroke(width: Dp): BorderStroke = border(width)
}

val LocalFocusStyle = staticCompositionLocalOf { FocusStyle(DefaultAppColors.focusRing) }
