package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** The vertical gradient brush (BrushFactory.verticalGradient) under another name. */
fun gradientBrush(colors: List<Color>, startY: Float, endY: Float, defaults: Int): Brush = BrushFactory.verticalGradient(colors, startY, endY, defaults)
