package unnamed

import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CardDepthSurface

/** The card depth modifier (applyCardDepth) under the name the card contents call it by. */
object CardDepth {
    @JvmStatic
    fun cardDepth(modifier: Modifier2, shape: Shape, surface: CardDepthSurface, style: CardDepthStyle, fallbackAlpha: Float): Modifier2 =
        modifier.applyCardDepth(shape, surface, style, fallbackAlpha)
}
