package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

typealias fs1 = Density

// Dp.roundToPx() and Dp.toPx(), from dp as floats.
fun Density.N(dp: Float): Int = dp.dp.roundToPx()
fun Density.q0(dp: Float): Float = dp.dp.toPx()
