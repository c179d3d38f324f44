package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** A border of one [color], [width] wide. */
fun solidBorder(color: Color, width: Dp): BorderStroke = BorderStroke(width, color)
