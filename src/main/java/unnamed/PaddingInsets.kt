/*
 * Builds PaddingValues from plain floats read as dp, in start, top, end, bottom order.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

typealias PaddingInsets = PaddingValues

fun PaddingInsets(start: Float, top: Float, end: Float, bottom: Float): PaddingValues = PaddingValues(start.dp, top.dp, end.dp, bottom.dp)
