/*
 * Thin static wrappers that chain one Compose size or padding modifier onto the given modifier,
 * turning float arguments into dp. The methods share no state and can be called in any order; each
 * result is the input chain with one element added.
 */
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The size and padding modifiers under their obfuscated names, with sizes in dp as floats. Where
 * a call ends in a defaults mask, its set bits leave that argument to the library's default.
 */
object b {
    @JvmStatic
    fun f(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)
    @JvmStatic
    fun c(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxHeight(fraction)
    @JvmStatic
    fun d(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxSize(fraction)
    @JvmStatic
    fun e(modifier: Modifier): Modifier = modifier.fillMaxSize()
    @JvmStatic
    fun h(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)
    /**
     * The Dp overloads of h and q pass the value through as it is, so a float and a Dp of the same
     * number give the same height or width.
     */
    @JvmStatic
    fun h(modifier: Modifier, height: Dp): Modifier = modifier.height(height)
    @JvmStatic
    fun q(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)
    @JvmStatic
    fun q(modifier: Modifier, width: Dp): Modifier = modifier.width(width)
    @JvmStatic
    fun n(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)
    @JvmStatic
    fun a(modifier: Modifier, minWidth: Float, minHeight: Float): Modifier = modifier.defaultMinSize(minWidth.dp, minHeight.dp)
    @JvmStatic
    fun l(modifier: Modifier, size: Float): Modifier = modifier.requiredSize(size.dp)
    @JvmStatic
    fun m(modifier: Modifier, width: Float): Modifier = modifier.requiredWidth(width.dp)
    /**
     * With two floats o sets both dimensions; the one-float o below sets only the width, as q
     * does.
     */
    @JvmStatic
    fun o(modifier: Modifier, width: Float, height: Float): Modifier = modifier.size(width.dp, height.dp)
    // The files of another map call width o.
    @JvmStatic
    fun o(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)

    /**
     * Bit 1 of defaults leaves min unspecified and bit 2 leaves max unspecified; defaults 2 with
     * min 48 gives a height of at least 48 dp and no upper bound.
     */
    @JvmStatic
    fun i(modifier: Modifier, min: Float, max: Float, defaults: Int): Modifier =
        modifier.heightIn(if (defaults and 1 != 0) Dp.Unspecified else min.dp, if (defaults and 2 != 0) Dp.Unspecified else max.dp)

    @JvmStatic
    fun u(modifier: Modifier): Modifier = modifier.wrapContentSize()

    @JvmStatic
    fun s(modifier: Modifier, min: Float, max: Float, defaults: Int): Modifier =
        modifier.widthIn(if (defaults and 1 != 0) Dp.Unspecified else min.dp, if (defaults and 2 != 0) Dp.Unspecified else max.dp)

    /**
     * Mask bits 1, 2, 4 and 8 zero start, top, end and bottom; defaults 5 keeps only the top and
     * bottom padding.
     */
    @JvmStatic
    fun j(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Modifier =
        modifier.padding(
            if (defaults and 1 != 0) 0.dp else start.dp,
            if (defaults and 2 != 0) 0.dp else top.dp,
            if (defaults and 4 != 0) 0.dp else end.dp,
            if (defaults and 8 != 0) 0.dp else bottom.dp,
        )
}
