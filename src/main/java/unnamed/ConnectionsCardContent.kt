/*
 * Builds the connections card's body as a composable lambda and runs it at once with the given
 * composer. The body emits three settings rows in a fixed order, then an effect keyed on
 * restoreFocus. Every value the rows and effect need comes from the constructor.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import com.sysalin.tv.R

/**
 * The connections settings' card (SubtitleSettingsSection): addons, plugins and media servers. The addons row holds
 * [firstFocus] and takes focus back when [restoreFocus] (a page it opened was left); the servers row holds [serversFocus].
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class ConnectionsCardContent(
    private val firstFocus: FocusTarget, private val restoreFocus: Boolean, private val onAddonsClick: () -> Unit,
    private val serversFocus: FocusTarget, private val onServersClick: () -> Unit, private val isActive: Boolean,
    private val onPluginsClick: () -> Unit,
) : (Any?, Composer, Int) -> Unit {
    /**
     * A new body lambda is built on each call and run in place, not remembered.
     */
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        // A @Composable lambda can be invoked as a (Composer, Int) function. The cast below calls
        // it that way with 0 as its changed flags.
        val content: @Composable () -> Unit = {
            SettingsItem(
                title = stringResource(R.string.settings_addons_title),
                subtitle = stringResource(R.string.settings_addons_desc),
                onClick = onAddonsClick,
                modifier = Modifier.fillMaxWidth().focusRequester(firstFocus)
            )
            SettingsItem(
                title = stringResource(R.string.plugins_title),
                subtitle = stringResource(R.string.settings_plugins_desc),
                onClick = onPluginsClick,
                modifier = Modifier.fillMaxWidth()
            )
            SettingsItem(
                title = stringResource(R.string.servers_label),
                subtitle = stringResource(R.string.settings_servers_desc),
                onClick = onServersClick,
                modifier = Modifier.fillMaxWidth().focusRequester(serversFocus)
            )
            LaunchedEffect(restoreFocus) {
                // The effect restarts only when restoreFocus changes, and when it is false the
                // effect does nothing. runCatching keeps a failing focus request from throwing out
                // of the effect.
                if (restoreFocus) runCatching { firstFocus.requestFocus() }
            }
        }
        (content as (Composer, Int) -> Unit)(composer, 0)
    }
}
