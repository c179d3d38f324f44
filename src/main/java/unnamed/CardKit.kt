/*
 * Static forwards to t15.h and ph0.K, for callers that pass the composer and the changed and
 * defaults masks themselves. Each returns whatever its target returns.
 */
package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.tv.material3.ClickableSurfaceBorder
import androidx.tv.material3.ClickableSurfaceColors
import androidx.tv.material3.ClickableSurfaceScale
import androidx.tv.material3.ClickableSurfaceShape
import androidx.tv.material3.Glow

/** tv-material's Card (t15.h) and the composed-modifier resolution (ph0.K) under the names some screens give them. */
object CardKit {
    /**
     * The caller's composer, changed and defaults values go straight on to t15.h along with the
     * card's slots and content.
     */
    @JvmStatic
    fun card(
        onClick: Function0<*>, modifier: Modifier?, onLongClick: Function0<*>?, shape: ClickableSurfaceShape?,
        colors: ClickableSurfaceColors?, scale: ClickableSurfaceScale?, border: ClickableSurfaceBorder?, glow: Glow?,
        interactionSource: MutableInteractionSource?, content: Function3<*, *, *, *>, composer: Composer, changed: Int,
        defaults: Int,
    ) = t15.h(onClick, modifier, onLongClick, shape, colors, scale, border, glow, content, composer, changed, defaults)

    /**
     * Returns ph0.K's result for the given composer and modifier.
     */
    @JvmStatic
    fun materializeModifier(composer: Composer, modifier: Modifier): Modifier = ph0.K(composer, modifier)
}
