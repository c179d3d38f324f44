/*
 * Forwards modifier calls from callers that pass untyped lambdas and packed colours. Each method
 * casts or converts its arguments, then calls one Compose function. base and rectangleShape are
 * getters that return the same Compose singletons on every read.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.materialize

/** Modifier and its common modifiers as the files call them. */
@Suppress("UNCHECKED_CAST")
object Modifiers {
    @JvmStatic
    val base: Modifier get() = Modifier

    @JvmStatic
    val rectangleShape: Shape get() = RectangleShape

    /**
     * toULong takes the Long as Color's packed bits, not as ARGB, so callers pass Color.value.
     */
    @JvmStatic
    fun background(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color.toULong()), shape)
    @JvmStatic
    fun background(modifier: Modifier, color: Color, shape: Shape): Modifier = modifier.background(color, shape)

    /**
     * The requester must be remembered across recompositions, or focus requests go to a new
     * requester each time.
     */
    @JvmStatic
    fun focusRequester(modifier: Modifier, requester: FocusRequester): Modifier = modifier.focusRequester(requester)

    @JvmStatic
    fun graphicsLayer(modifier: Modifier, block: Function1<*, *>): Modifier = modifier.graphicsLayer(block as GraphicsLayerScope.() -> Unit)

    /**
     * IntrinsicSize.Min or Max sizes the node to its children's minimum or maximum intrinsic
     * height, for example to give siblings in a Row one height.
     */
    @JvmStatic
    fun intrinsicHeight(modifier: Modifier, intrinsicSize: IntrinsicSize): Modifier = modifier.height(intrinsicSize)

    /**
     * Resolves composed modifiers into plain ones. It must be called during composition with the
     * composer that is currently composing.
     */
    @JvmStatic
    fun materialize(composer: Composer, modifier: Modifier): Modifier = composer.materialize(modifier)

    /**
     * The callback runs only when the focus state changes, not on every focus event.
     */
    @JvmStatic
    fun onFocusChanged(modifier: Modifier, onFocusChanged: Function1<*, *>): Modifier = modifier.onFocusChanged(onFocusChanged as (FocusState) -> Unit)

    /**
     * The lambda returns true to consume a key event and stop it reaching parent nodes, or false
     * to let it pass on.
     */
    @JvmStatic
    fun onKey(modifier: Modifier, onKeyEvent: Function1<*, *>): Modifier = modifier.onKeyEvent(onKeyEvent as (KeyEvent) -> Boolean)
}
