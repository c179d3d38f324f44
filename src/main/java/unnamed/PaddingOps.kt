package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Modifier

/** Padding and graphics-layer modifiers under the name some rows give them (LayoutModifiers and ModifierExtensions hold the forwards). */
object PaddingOps {
    @JvmStatic
    fun paddingValues(start: Float, top: Float, end: Float, bottom: Float, defaults: Int): PaddingValues =
        LayoutModifiers.paddingValues(start, top, end, bottom, defaults)

    @JvmStatic
    fun paddingSymmetric(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        LayoutModifiers.paddingSymmetric(modifier, horizontal, vertical)

    @JvmStatic
    fun paddingAll(modifier: Modifier, all: Float): Modifier = LayoutModifiers.padding(modifier, all)

    @JvmStatic
    fun withLayer(modifier: Modifier, block: Function1<*, *>): Modifier = ModifierExtensions.withLayer(modifier, block)
}
