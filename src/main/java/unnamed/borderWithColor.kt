package unnamed

import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** Modifier.border in one colour (a packed value), its width in dp. */
fun borderWithColor(modifier: Modifier, width: Int, color: Long, shape: Shape): Modifier = modifier.border(width.dp, Color(color.toULong()), shape)
