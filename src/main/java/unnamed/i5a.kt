/*
 * Static helpers that let Java callers build Compose modifiers, borders, animatables and
 * tv-material buttons. Packed colours arrive as Longs and are rebuilt with Color(color.toULong()),
 * which reverses reading Color.value as a Long. Overloads that take Color and Dp sit beside them.
 * Where a callee has defaults, a trailing mask decides them: a set bit picks the default even when
 * an argument was passed.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ClickableSurfaceBorder
import androidx.tv.material3.ClickableSurfaceColors
import androidx.tv.material3.ClickableSurfaceScale
import androidx.tv.material3.ClickableSurfaceShape

/** Backgrounds, a view model's scope, drawBehind and drawWithContent, borders, focus requesters, float Animatables and tv-material's Button; colours are packed values as Longs. */
object i5a {
    @JvmField val r: Shape = RectangleShape

    // A view model's coroutine scope.
    @JvmStatic
    fun r(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    /**
     * Example: a Long read from he5, such as primary's value, comes back here as the same Color,
     * because toULong keeps all 64 bits.
     */
    @JvmStatic
    fun h(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color.toULong()), shape)

    @JvmStatic
    fun h(modifier: Modifier, color: Color, shape: Shape): Modifier = modifier.background(color, shape)

    // Modifier.background(brush, shape, alpha); the mask's bits 1 and 2 leave shape and alpha at their defaults.
    @JvmStatic
    fun g(modifier: Modifier, brush: Brush, shape: Shape?, defaults: Int): Modifier =
        modifier.background(brush, if (defaults and 2 != 0 || shape == null) RectangleShape else shape)

    /**
     * Precondition: onDraw must take a DrawScope as its single argument, as the unchecked cast
     * assumes.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun k(modifier: Modifier, onDraw: Function1<*, *>): Modifier = modifier.drawBehind(onDraw as DrawScope.() -> Unit)

    /**
     * Here onDraw receives a ContentDrawScope and must call drawContent itself; otherwise the
     * element's own content is not drawn.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun l(modifier: Modifier, onDraw: Function1<*, *>): Modifier = modifier.drawWithContent(onDraw as ContentDrawScope.() -> Unit)

    /**
     * Attaches the requester, so that calling requestFocus on it targets this element.
     */
    @JvmStatic
    fun n(modifier: Modifier, focusRequester: FocusRequester): Modifier = modifier.focusRequester(focusRequester)

    /**
     * Float widths are read as dp: a width of 2f gives a 2.dp stroke.
     */
    @JvmStatic
    fun d(color: Long, width: Float): BorderStroke = BorderStroke(width.dp, Color(color.toULong()))
    @JvmStatic
    fun d(color: Long, width: Dp): BorderStroke = BorderStroke(width, Color(color.toULong()))

    /**
     * Creates a float Animatable that starts at initialValue. It is not remembered, so a caller
     * that does not remember it gets a fresh one on each recomposition.
     */
    @JvmStatic
    fun a(initialValue: Float): Animatable<Float, AnimationVector1D> = Animatable(initialValue)

    // Button(onClick, ...) with the composer; a null argument takes Button's default, and mask bit 3
    // (enabled's place in Button's full argument list) leaves it enabled.
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun e(
        onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, scale: ClickableSurfaceScale?,
        shape: ClickableSurfaceShape?, colors: ClickableSurfaceColors?, border: ClickableSurfaceBorder?,
        contentPadding: PaddingValues?, content: Function3<*, *, *, *>, composer: Composer, changed: Int,
        changed1: Int, defaults: Int,
    ) {
        // Mask bit 8 forces enabled to true, and each other null argument falls back to
        // ButtonDefaults. Example: defaults = 8 with enabled = false still shows an enabled
        // button.
        val button: @Composable () -> Unit = {
            Button(
                onClick as () -> Unit, modifier ?: Modifier, defaults and 8 != 0 || enabled,
                scale ?: ButtonDefaults.scale(), shape ?: ButtonDefaults.shape(), colors ?: ButtonDefaults.colors(),
                border ?: ButtonDefaults.border(), contentPadding ?: ButtonDefaults.ContentPadding,
                content.asLambda<@Composable RowScope.() -> Unit>(),
            )
        }
        (button as (Composer, Int) -> Unit)(composer, 0)
    }
}
