package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.unit.dp

/** The theme's focus borders (AppBorders); widths in dp as Floats. */
typealias ue5 = AppBorders

fun AppBorders.a(width: Float, alpha: Float): BorderStroke = focusBorder(width.dp, alpha)

fun AppBorders.Companion.b(borders: AppBorders, width: Float): BorderStroke = borders.focusBorder(width.dp, 1f)
