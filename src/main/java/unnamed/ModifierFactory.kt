/*
 * Takes padding sizes of any type, converts each through dpOf, and forwards them to
 * LayoutModifiers.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Modifier

/** padding and graphicsLayer as LayoutModifiers gives them. */
object ModifierFactory {
    /**
     * The defaults mask goes to LayoutModifiers unchanged.
     */
    @JvmStatic
    fun padding(modifier: Modifier, start: Any, top: Any, end: Any, bottom: Any, defaults: Int): Modifier =
        LayoutModifiers.padding(modifier, dpOf(start), dpOf(top), dpOf(end), dpOf(bottom), defaults)

    @JvmStatic
    fun paddingValues(start: Any, top: Any, end: Any, bottom: Any, defaults: Int): PaddingValues =
        LayoutModifiers.paddingValues(dpOf(start), dpOf(top), dpOf(end), dpOf(bottom), defaults)

    /**
     * Passes the untyped block straight through without a cast.
     */
    @JvmStatic
    fun graphicsLayer(modifier: Modifier, block: Function1<*, *>): Modifier = LayoutModifiers.graphicsLayer(modifier, block)
}
