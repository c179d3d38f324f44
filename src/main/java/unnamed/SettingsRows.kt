package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment

/** The settings pages' rows, called with the composer: dialogFooter is SettingsButtonRow. */
@Suppress("UNCHECKED_CAST")
object SettingsRows {
    // A dialog's buttons in a row; defaults mask bit 1 leaves them at the end.
    @JvmStatic
    fun dialogFooter(horizontalAlignment: Alignment.Horizontal?, content: Function3<*, *, *, *>, composer: Composer, changed: Int,
        defaults: Int) {
        val footer: @Composable () -> Unit = {
            SettingsButtonRow(horizontalAlignment ?: Alignment.End, content.asLambda<@Composable RowScope.() -> Unit>())
        }
        (footer as (Composer, Int) -> Unit)(composer, 0)
    }
}
