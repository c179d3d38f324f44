package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Border widths of focusable cards and buttons: none visible when unfocused, a ring when focused. */
object AppBorderWidths {
    val unfocused: Dp = 1.dp
    val focused: Dp = 2.dp
}
