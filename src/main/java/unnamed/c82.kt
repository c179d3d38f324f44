/*
 * Adapts Compose padding, PaddingValues, graphicsLayer and onFocusChanged to callers that pass
 * sizes as plain floats and lambdas as untyped functions.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

/**
 * The padding modifiers, PaddingValues and Modifier.graphicsLayer, with sizes in dp as floats.
 * Where a call ends in a defaults mask, its set bits leave that side at zero.
 */
object c82 {
    @JvmStatic
    fun B0(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)
    @JvmStatic
    fun C0(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)

    /**
     * Bit 1 zeroes horizontal and bit 2 zeroes vertical. For example, defaults 2 with (8, 4) gives
     * 8 dp sides and no top or bottom padding.
     */
    @JvmStatic
    fun D0(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int): Modifier =
        modifier.padding(if (defaults and 1 != 0) 0.dp else horizontal.dp, if (defaults and 2 != 0) 0.dp else vertical.dp)

    /**
     * Each side goes through dpOf before .dp. Bits 1, 2, 4 and 8 zero start, top, end and bottom,
     * so defaults 5 keeps only top and bottom.
     */
    @JvmStatic
    fun F0(modifier: Modifier, start: Any, top: Any, end: Any, bottom: Any, defaults: Int): Modifier =
        modifier.padding(
            if (defaults and 1 != 0) 0.dp else dpOf(start).dp,
            if (defaults and 2 != 0) 0.dp else dpOf(top).dp,
            if (defaults and 4 != 0) 0.dp else dpOf(end).dp,
            if (defaults and 8 != 0) 0.dp else dpOf(bottom).dp,
        )

    /**
     * Uses the same four-bit mask as F0 but builds PaddingValues directly from floats.
     */
    @JvmStatic
    fun M(start: Float, top: Float, end: Float, bottom: Float, defaults: Int): PaddingValues =
        PaddingValues(
            if (defaults and 1 != 0) 0.dp else start.dp,
            if (defaults and 2 != 0) 0.dp else top.dp,
            if (defaults and 4 != 0) 0.dp else end.dp,
            if (defaults and 8 != 0) 0.dp else bottom.dp,
        )

    /**
     * The block must take a GraphicsLayerScope receiver; the cast checks only that it is a
     * one-argument function.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun o0(modifier: Modifier, block: Function1<*, *>): Modifier = modifier.graphicsLayer(block as GraphicsLayerScope.() -> Unit)

    /**
     * The callback must accept a FocusState; its type is not checked until focus changes.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun z0(modifier: Modifier, onFocusChanged: Function1<*, *>): Modifier = modifier.onFocusChanged(onFocusChanged as (FocusState) -> Unit)
}
