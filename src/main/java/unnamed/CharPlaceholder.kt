/*
 * Draws a small filled circle, eight dp across, in the theme's tertiary text colour, as the
 * placeholder dot.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** What a character cell shows while it holds no character (ScreenComposableLambda's text cells): a dot. */
object CharPlaceholder {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun Content(changed: Int, composer: Composer) {
        // The body runs by casting it to a function of (Composer, Int) and calling it with the
        // caller's composer and changed flags.
        val body: @Composable () -> Unit = {
            Box(Modifier.size(8.dp).background(AppThemeLocals.LocalAppColors.current.textTertiary, CircleShape))
        }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }
}
