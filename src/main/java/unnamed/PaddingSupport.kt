/*
 * Pads with dp floats and a mask that zeroes sides: bit 1 is start or horizontal, bit 2 top or
 * vertical, bit 4 end, bit 8 bottom.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Modifier.padding and PaddingValues with sizes in dp as floats; a set bit of the defaults mask leaves that side at 0. */
object PaddingSupport {
    /**
     * For example, defaults = 5 (1 + 4) zeroes start and end, so (8f, 4f, 8f, 4f, 5) pads only the
     * top and bottom, by 4 dp each.
     */
    fun paddingWithDefaults(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Modifier =
        modifier.padding(
            if (defaults and 1 != 0) 0.dp else start.dp,
            if (defaults and 2 != 0) 0.dp else top.dp,
            if (defaults and 4 != 0) 0.dp else end.dp,
            if (defaults and 8 != 0) 0.dp else bottom.dp,
        )

    fun paddingSymmetric(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int): Modifier =
        modifier.padding(if (defaults and 1 != 0) 0.dp else horizontal.dp, if (defaults and 2 != 0) 0.dp else vertical.dp)

    /**
     * There is no mask here, so every side gets the given size.
     */
    fun paddingAll(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    fun paddingValues(horizontal: Float, vertical: Float, defaults: Int): PaddingValues =
        PaddingValues(if (defaults and 1 != 0) 0.dp else horizontal.dp, if (defaults and 2 != 0) 0.dp else vertical.dp)
}
