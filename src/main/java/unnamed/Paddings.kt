/*
 * Pads a Modifier or builds PaddingValues from sizes that arrive untyped. Every method sends each
 * size through size, which checks one mask bit for each position.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Compose's padding modifier and PaddingValues. Sizes come as dp values (Float) or as Dp; a set bit i
 * of the mask leaves size i at its default, zero.
 */
object Paddings {
    /**
     * If bit n of defaults is set, size n becomes 0.dp. Otherwise a Dp is kept as it is, and any
     * other value must be a Number, read as dp. For example, defaults = 2 gives a top of 0.dp
     * whatever value is passed. A value that is neither a Dp nor a Number throws
     * ClassCastException.
     */
    private fun size(value: Any, defaults: Int, bit: Int): Dp =
        if (defaults and (1 shl bit) != 0) 0.dp else if (value is Dp) value else (value as Number).toFloat().dp

    fun padding(modifier: Modifier, start: Any, top: Any, end: Any, bottom: Any, defaults: Int): Modifier =
        modifier.padding(size(start, defaults, 0), size(top, defaults, 1), size(end, defaults, 2), size(bottom, defaults, 3))

    /**
     * Same result as padding; paddingDefault below is the same call too.
     */
    fun pad(modifier: Modifier, start: Any, top: Any, end: Any, bottom: Any, defaults: Int): Modifier =
        padding(modifier, start, top, end, bottom, defaults)

    fun paddingDefault(modifier: Modifier, start: Any, top: Any, end: Any, bottom: Any, defaults: Int): Modifier =
        padding(modifier, start, top, end, bottom, defaults)

    /**
     * Both sizes are always used, since no mask is applied.
     */
    fun paddingSymmetric(modifier: Modifier, horizontal: Any, vertical: Any): Modifier =
        modifier.padding(size(horizontal, 0, 0), size(vertical, 0, 1))

    fun paddingValues(horizontal: Any, vertical: Any, defaults: Int): PaddingValues =
        PaddingValues(size(horizontal, defaults, 0), size(vertical, defaults, 1))

    fun paddingValues(start: Any, top: Any, end: Any, bottom: Any, defaults: Int): PaddingValues =
        PaddingValues(size(start, defaults, 0), size(top, defaults, 1), size(end, defaults, 2), size(bottom, defaults, 3))

    /**
     * All four sides are zero.
     */
    fun symmetric(): PaddingValues = PaddingValues()
}
