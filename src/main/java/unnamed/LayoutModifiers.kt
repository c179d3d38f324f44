/*
 * Wraps Compose padding, graphics-layer, focus and key modifiers for callers that pass raw floats
 * and untyped lambdas. Floats become dp, and each untyped Function1 is cast to the exact lambda
 * type, so a block of another type fails only when Compose calls it. The three edge-padding
 * methods and paddingValues all hand their arguments unchanged to c82.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.dp

/**
 * Layout and input modifiers under the names the files use, with sizes in dp as floats; a
 * trailing defaults mask leaves the sides whose bits are set at zero.
 */
@Suppress("UNCHECKED_CAST")
object LayoutModifiers {
    /**
     * Example: padding(m, 8f) pads all four sides by 8.dp.
     */
    @JvmStatic
    fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)
    /**
     * Horizontal pads start and end, vertical pads top and bottom.
     */
    @JvmStatic
    fun paddingSymmetric(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)

    /**
     * This method and the two below differ only in name and forward identically.
     */
    @JvmStatic
    fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Modifier =
        c82.F0(modifier, start, top, end, bottom, defaults)

    @JvmStatic
    fun paddingEdges(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Modifier =
        c82.F0(modifier, start, top, end, bottom, defaults)

    @JvmStatic
    fun paddingWithDefaults(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Modifier =
        c82.F0(modifier, start, top, end, bottom, defaults)

    /**
     * Builds a PaddingValues rather than a modifier, from the same arguments as the padding
     * methods.
     */
    @JvmStatic
    fun paddingValues(start: Float, top: Float, end: Float, bottom: Float, defaults: Int): PaddingValues =
        c82.M(start, top, end, bottom, defaults)

    @JvmStatic
    fun graphicsLayer(modifier: Modifier, block: Function1<*, *>): Modifier = modifier.graphicsLayer(block as GraphicsLayerScope.() -> Unit)
    /**
     * The callback receives each FocusState change of the modified element.
     */
    @JvmStatic
    fun onFocusChanged(modifier: Modifier, onFocusChanged: Function1<*, *>): Modifier = modifier.onFocusChanged(onFocusChanged as (FocusState) -> Unit)
    /**
     * The handler's Boolean result tells Compose whether the key event was consumed.
     */
    @JvmStatic
    fun onKeyEvent(modifier: Modifier, onKeyEvent: Function1<*, *>): Modifier = modifier.onKeyEvent(onKeyEvent as (KeyEvent) -> Boolean)
}
