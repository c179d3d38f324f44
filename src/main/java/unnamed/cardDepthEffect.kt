package unnamed

import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CardDepthSurface

/** The card depth modifier (applyCardDepth) under the name the poster and episode cards call it by. */
fun Modifier2.cardDepthEffect(shape: Shape, surface: CardDepthSurface, style: CardDepthStyle, fallbackAlpha: Float): Modifier2 =
    applyCardDepth(shape, surface, style, fallbackAlpha)
