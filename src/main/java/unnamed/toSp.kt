/*
 * Converts an Int into a scale-independent TextUnit measured in sp.
 */
package unnamed

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

fun Int.toSp(): TextUnit = sp
