/*
 * Gives two Compose helpers other names and forwards each call to UiBuilders. withFocus passes its
 * modifier and focus requester straight through. actionButton hands all of its arguments on,
 * unchanged and in the same order.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.tv.material3.ClickableSurfaceBorder
import androidx.tv.material3.ClickableSurfaceColors
import androidx.tv.material3.ClickableSurfaceScale
import androidx.tv.material3.ClickableSurfaceShape

/** tv-material's Button and the focus requester modifier under the names some dialogs give them (UiBuilders holds the forwards). */
object ComposeWidgets {
    /**
     * Returns the modifier that UiBuilders.focusRequester builds; this method adds nothing of its
     * own.
     */
    @JvmStatic
    fun withFocus(modifier: Modifier, focusRequester: FocusRequester): Modifier = UiBuilders.focusRequester(modifier, focusRequester)

    /**
     * The nullable styling arguments, the composer and the changed, changed1 and defaults ints are
     * passed on as given. Callers must supply them in the order UiBuilders.button expects.
     */
    @JvmStatic
    fun actionButton(
        onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, scale: ClickableSurfaceScale?,
        shape: ClickableSurfaceShape?, colors: ClickableSurfaceColors?, border: ClickableSurfaceBorder?,
        contentPadding: PaddingValues?, content: Function3<*, *, *, *>, composer: Composer, changed: Int,
        changed1: Int, defaults: Int,
    ) = UiBuilders.button(onClick, modifier, enabled, scale, shape, colors, border, contentPadding, content, composer, changed, changed1, defaults)
}
