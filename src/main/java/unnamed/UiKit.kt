/*
 * Background, focus-requester and tv-material button helpers as static methods, each passing its
 * arguments unchanged to UiBuilders, plus the rectangle shape as a static field.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.tv.material3.ClickableSurfaceBorder
import androidx.tv.material3.ClickableSurfaceColors
import androidx.tv.material3.ClickableSurfaceScale
import androidx.tv.material3.ClickableSurfaceShape

/** Backgrounds, the focus requester modifier and tv-material's Button under the names some headers give them (UiBuilders holds the forwards). */
object UiKit {
    /**
     * RectangleShape has square corners, so a background drawn with it fills the full bounds.
     */
    @JvmField val RECTANGLE: Shape = RectangleShape

    /**
     * color is typed Any here, so UiBuilders.background decides what values it accepts.
     */
    @JvmStatic
    fun background(modifier: Modifier, color: Any, shape: Shape): Modifier = UiBuilders.background(modifier, color, shape)

    @JvmStatic
    fun focusRequester(modifier: Modifier, focusRequester: FocusRequester): Modifier = UiBuilders.focusRequester(modifier, focusRequester)

    /**
     * The composer, the two changed masks and the defaults mask come last and go to
     * UiBuilders.button as they are received, so Java callers must supply all four.
     */
    @JvmStatic
    fun surfaceButton(
        onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, scale: ClickableSurfaceScale?,
        shape: ClickableSurfaceShape?, colors: ClickableSurfaceColors?, border: ClickableSurfaceBorder?,
        contentPadding: PaddingValues?, content: Function3<*, *, *, *>, composer: Composer, changed: Int,
        changed1: Int, defaults: Int,
    ) = UiBuilders.button(onClick, modifier, enabled, scale, shape, colors, border, contentPadding, content, composer, changed, changed1, defaults)
}
