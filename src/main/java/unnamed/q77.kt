package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

// SolidColor, from the packed colour.
fun q77(color: Long): SolidColor = SolidColor(Color(color.toULong()))
