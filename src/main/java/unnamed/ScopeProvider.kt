/*
 * Wraps Compose and lifecycle calls as static members for Java callers. Each method forwards to
 * one library call, and the three shape fields all hold the same RectangleShape.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/**
 * Forwards under the names the screens use: ViewModel.viewModelScope, RectangleShape and the
 * background, drawBehind and focusRequester modifiers (colours as their packed Long value).
 */
object ScopeProvider {
    @JvmField
    val rectangleShape: Shape = RectangleShape

    @JvmField
    val rectangle: Shape = RectangleShape

    @JvmField
    val defaultShape: Shape = RectangleShape

    /**
     * scope and scopeOf both return the view model's viewModelScope, which is cancelled when the
     * view model is cleared.
     */
    @JvmStatic
    fun scope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    @JvmStatic
    fun scopeOf(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    /**
     * The Long is read as Compose's packed colour value. toULong keeps its bits, so Color(value)
     * rebuilds the colour whose Color.value it was.
     */
    @JvmStatic
    fun background(modifier: Modifier, color: Long, shape: Shape): Modifier =
        modifier.background(Color(color.toULong()), shape)

    @JvmStatic
    fun withBackground(modifier: Modifier, color: Color, shape: Shape): Modifier = modifier.background(color, shape)

    /**
     * Uses the same conversion and call as background, so the two names give the same modifier.
     */
    @JvmStatic
    fun backgroundColor(modifier: Modifier, color: Long, shape: Shape): Modifier =
        modifier.background(Color(color.toULong()), shape)

    /** The call form of background(brush) with its shape and alpha left to their defaults (mask 6). */
    @JvmStatic
    fun backgroundBrush(modifier: Modifier, brush: Brush, shape: Shape?, defaults: Int): Modifier =
        modifier.background(brush, shape ?: RectangleShape)

    @JvmStatic
    fun drawBehind(modifier: Modifier, onDraw: (DrawScope) -> Unit): Modifier = modifier.drawBehind(onDraw)

    /**
     * Attaches the focus requester, so that calling requestFocus on it can move focus to this
     * element.
     */
    @JvmStatic
    fun n(modifier: Modifier, focusRequester: FocusRequester): Modifier = modifier.focusRequester(focusRequester)
}
