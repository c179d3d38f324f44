/*
 * Gives Java callers static access to scroll, focus and border modifiers. n0 is the only
 * composable member, and it runs rememberScrollState against a composer handed in. The other
 * members only wrap a Modifier.
 */
package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.border
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.focusProperties

/** rememberScrollState, Modifier.verticalScroll, Modifier.focusProperties and Modifier.border (colour packed as a Long, or a brush). */
object xp5 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun n0(composer: Composer): ScrollState {
        // The composable lambda is called as a function of the composer and a changed mask of 0.
        // That is how rememberScrollState reaches the caller's composer, so the state is
        // remembered at this call's position.
        val state: @Composable () -> ScrollState = { rememberScrollState() }
        return (state as (Composer, Int) -> ScrollState)(composer, 0)
    }

    /**
     * With enabled false the user cannot scroll, but the state can still be scrolled from code.
     */
    @JvmStatic
    fun o0(modifier: Modifier, state: ScrollState, enabled: Boolean): Modifier = modifier.verticalScroll(state, enabled)

    /**
     * A receiver lambda and a one-argument function share one runtime type, so a plain
     * (FocusProperties) -> Unit such as yz fits the cast.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun a0(modifier: Modifier, properties: Function1<*, *>): Modifier =
        modifier.focusProperties(properties as FocusProperties.() -> Unit)

    /**
     * The Long carries Color's packed bits, reused as they are through toULong, and width is read
     * as dp; for example, width 1.5f draws a 1.5.dp border.
     */
    @JvmStatic
    fun T(modifier: Modifier, width: Float, color: Long, shape: Shape): Modifier = modifier.border(width.dp, Color(color.toULong()), shape)

    // Modifier.border(width, brush, shape), as a BorderStroke's width and brush.
    @JvmStatic
    fun U(modifier: Modifier, width: Float, brush: Brush, shape: Shape): Modifier = modifier.border(width.dp, brush, shape)
}
