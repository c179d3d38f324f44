/*
 * Adapts Compose modifier calls for callers that pass untyped function objects and colours packed
 * in Longs. Each method casts or converts its arguments, then extends the given chain and returns
 * the result. The focus, placement, layer, background and aspect methods each call one Compose
 * modifier. paddingWithDefaults passes its arguments unchanged to c82.F0. No method reads or
 * writes shared state.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onPlaced

/** Modifier calls under the names the files use; colours are packed values as Longs. */
@Suppress("UNCHECKED_CAST")
object ModifierExtensions {
    /**
     * Compose's RectangleShape, kept for callers that pass a Shape to background.
     */
    @JvmField val rectangleShape: Shape = RectangleShape

    /**
     * The callback must take a FocusState. The cast is unchecked, so its type is not tested here.
     * It runs only when the focus state differs from the last one.
     */
    @JvmStatic
    fun onFocusChanged(modifier: Modifier, onFocusChanged: Function1<*, *>): Modifier = modifier.onFocusChanged(onFocusChanged as (FocusState) -> Unit)
    /**
     * Unlike onFocusChanged, this callback runs on every focus event, even when the state is
     * unchanged.
     */
    @JvmStatic
    fun onFocusEvent(modifier: Modifier, onFocusEvent: Function1<*, *>): Modifier = modifier.onFocusEvent(onFocusEvent as (FocusState) -> Unit)
    /**
     * Runs after the node is placed and receives its LayoutCoordinates, for example to read its
     * position.
     */
    @JvmStatic
    fun onPlaced(modifier: Modifier, onPlaced: Function1<*, *>): Modifier = modifier.onPlaced(onPlaced as (LayoutCoordinates) -> Unit)
    /**
     * The block runs with GraphicsLayerScope as its receiver, where it sets alpha, scale,
     * translation and similar properties.
     */
    @JvmStatic
    fun withLayer(modifier: Modifier, block: Function1<*, *>): Modifier = modifier.graphicsLayer(block as GraphicsLayerScope.() -> Unit)
    @JvmStatic
    fun focusRequester(modifier: Modifier, focusRequester: FocusRequester): Modifier = modifier.focusRequester(focusRequester)
    /**
     * toULong keeps the Long's bits as Color's packed value rather than reading it as ARGB.
     * Callers must pass Color.value bits, not an 0xAARRGGBB literal.
     */
    @JvmStatic
    fun background(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color.toULong()), shape)
    @JvmStatic
    fun background(modifier: Modifier, color: Color, shape: Shape): Modifier = modifier.background(color, shape)
    @JvmStatic
    fun paddingWithDefaults(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Modifier =
        c82.F0(modifier, start, top, end, bottom, defaults)

    /**
     * The ratio is width over height, for example 16f/9f. Compose requires it to be above zero.
     */
    @JvmStatic
    fun aspectRatio(modifier: Modifier, ratio: Float): Modifier = modifier.aspectRatio(ratio)
}
