package unnamed

import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** Modifier.border with a brush, its width in dp. */
fun borderWithBrush(modifier: Modifier, width: Int, brush: Brush, shape: Shape): Modifier = modifier.border(width.dp, brush, shape)
