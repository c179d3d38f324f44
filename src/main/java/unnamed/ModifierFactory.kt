package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Modifier

/** padding and graphicsLayer as LayoutModifiers gives them. */
object ModifierFactory {
    @JvmStatic
    fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Modifier =
        LayoutModifiers.padding(modifier, start, top, end, bottom, defaults)

    @JvmStatic
    fun paddingValues(start: Float, top: Float, end: Float, bottom: Float, defaults: Int): PaddingValues =
        LayoutModifiers.paddingValues(start, top, end, bottom, defaults)

    @JvmStatic
    fun graphicsLayer(modifier: Modifier, block: Function1<*, *>): Modifier = LayoutModifiers.graphicsLayer(modifier, block)
}
