/*
 * Kotlin statics for Java callers that pass every argument, in the same order, to CardKit.
 * clickableCard forwards the clickable-surface parameters with the composer, changed and defaults.
 * materializeModifier forwards the composer and modifier. The signatures match Composables' button
 * and materializeModifier, which forward to ph0 instead.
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

/** tv-material's Card and the composed-modifier resolution under the names some screens give them (CardKit holds the forwards). */
object ComposeHelper {
    /**
     * content is a Function3, so a one-argument composable lambda fits, with the composer and
     * changed flags as its other two arguments.
     */
    @JvmStatic
    fun clickableCard(
        onClick: Function0<*>, modifier: Modifier?, onLongClick: Function0<*>?, shape: ClickableSurfaceShape?,
        colors: ClickableSurfaceColors?, scale: ClickableSurfaceScale?, border: ClickableSurfaceBorder?, glow: Glow?,
        interactionSource: MutableInteractionSource?, content: Function3<*, *, *, *>, composer: Composer, changed: Int,
        defaults: Int,
    ) = CardKit.card(onClick, modifier, onLongClick, shape, colors, scale, border, glow, interactionSource, content, composer, changed, defaults)

    @JvmStatic
    fun materializeModifier(composer: Composer, modifier: Modifier): Modifier = CardKit.materializeModifier(composer, modifier)
}
