/*
 * Two Kotlin statics callable from Java that hand every argument to ph0, unchanged and in order.
 * button passes the clickable-surface parameters followed by the composer, changed and defaults.
 * materializeModifier passes the composer and modifier.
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

/** tv-material's clickable Surface and the composed-modifier resolution under the names the update dialog gives them (ph0 holds the forwards). */
object Composables {
    /**
     * content is a Function3, so a composable lambda with one scope argument fits, with the
     * composer and changed flags as its other two arguments. The return value is whatever ph0.a
     * returns.
     */
    @JvmStatic
    fun button(
        onClick: Function0<*>, modifier: Modifier?, onLongClick: Function0<*>?, shape: ClickableSurfaceShape?,
        colors: ClickableSurfaceColors?, scale: ClickableSurfaceScale?, border: ClickableSurfaceBorder?, glow: Glow?,
        interactionSource: MutableInteractionSource?, content: Function3<*, *, *, *>, composer: Composer, changed: Int,
        defaults: Int,
    ) = ph0.a(onClick, modifier, onLongClick, shape, colors, scale, border, glow, interactionSource, content, composer, changed, defaults)

    /**
     * Same signature as ComposeHelper.materializeModifier, which forwards to CardKit instead.
     */
    @JvmStatic
    fun materializeModifier(composer: Composer, modifier: Modifier): Modifier = ph0.K(composer, modifier)
}
