package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

// SolidColor, from the packed colour.
fun r68(color: Long): SolidColor = SolidColor(Color(color.toULong()))
