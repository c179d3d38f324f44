/*
 * Each call is passed on to a member of i5a, with any colour argument first turned into a packed
 * Long. The functions focusRequester, withFocusRequester and withFocusTarget all end in the same
 * call, i5a.n. The button function passes its Compose bookkeeping arguments (composer, change
 * masks and defaults) through without change.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.tv.material3.ClickableSurfaceBorder
import androidx.tv.material3.ClickableSurfaceColors
import androidx.tv.material3.ClickableSurfaceScale
import androidx.tv.material3.ClickableSurfaceShape

/**
 * Modifiers (background, drawing, focus requester), a border stroke, a float Animatable and tv-material's
 * Button under the names some screens give them (i5a holds the forwards). Colours come as Color or as
 * packed Longs.
 */
object UiBuilders {
    /**
     * A Color gives the raw bits of its ULong value as a Long, top bit included. Any other
     * argument must be a Number, or the cast throws ClassCastException.
     */
    private fun packed(color: Any): Long = if (color is Color) color.value.toLong() else (color as Number).toLong()

    @JvmStatic
    fun background(modifier: Modifier, color: Any, shape: Shape): Modifier = i5a.h(modifier, packed(color), shape)

    @JvmStatic
    fun drawBehind(modifier: Modifier, onDraw: Function1<*, *>): Modifier = i5a.k(modifier, onDraw)

    @JvmStatic
    fun drawWithContent(modifier: Modifier, onDraw: Function1<*, *>): Modifier = i5a.l(modifier, onDraw)

    /**
     * This function and the next two can be swapped for one another, because each one calls i5a.n
     * with the same arguments.
     */
    @JvmStatic
    fun focusRequester(modifier: Modifier, focusRequester: FocusRequester): Modifier = i5a.n(modifier, focusRequester)

    @JvmStatic
    fun withFocusRequester(modifier: Modifier, focusRequester: FocusRequester): Modifier = i5a.n(modifier, focusRequester)

    @JvmStatic
    fun withFocusTarget(modifier: Modifier, focusRequester: FocusRequester): Modifier = i5a.n(modifier, focusRequester)

    @JvmStatic
    fun borderStroke(color: Any, width: Float): BorderStroke = i5a.d(packed(color), width)

    @JvmStatic
    fun animatable(initialValue: Float): Animatable<Float, AnimationVector1D> = i5a.a(initialValue)

    /**
     * The arguments composer, changed, changed1 and defaults are passed on in the same positions,
     * so their order must match i5a.e's parameter list.
     */
    @JvmStatic
    fun button(
        onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, scale: ClickableSurfaceScale?,
        shape: ClickableSurfaceShape?, colors: ClickableSurfaceColors?, border: ClickableSurfaceBorder?,
        contentPadding: PaddingValues?, content: Function3<*, *, *, *>, composer: Composer, changed: Int,
        changed1: Int, defaults: Int,
    ) = i5a.e(onClick, modifier, enabled, scale, shape, colors, border, contentPadding, content, composer, changed, changed1, defaults)
}
