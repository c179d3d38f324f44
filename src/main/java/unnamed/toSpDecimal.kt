/*
 * Converts a Double into a scale-independent TextUnit measured in sp.
 */
package unnamed

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

fun Double.toSpDecimal(): TextUnit = sp
