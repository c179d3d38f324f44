/*
 * Composes a settings prompt's action row: two single-line ActionButtons spaced 8 dp apart and
 * packed to the end edge. Cancel calls onDismiss, and the settings button calls onOpenSettings.
 * Only the second button carries the focus requester, so a focus request from outside lands there.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sysalin.tv.R

/** The buttons of SelectorDialog.SettingsPromptDialog: Cancel, and Open settings, which takes the first focus. */
class r4(
    private val focusRequester: FocusRequester,
    private val onOpenSettings: () -> Unit,
    private val onDismiss: () -> Unit,
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // The row is a composable lambda invoked by cast with the composer and changed 0, so it
        // runs in the caller's composition.
        val content: @Composable () -> Unit = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Cancel is emitted first, so it sits at the start of the row, before the settings
                // button.
                ActionButton(stringResource(R.string.cancel), onDismiss, Modifier, singleLine = true)
                ActionButton(stringResource(R.string.settings_open), onOpenSettings, Modifier.focusRequester(focusRequester), singleLine = true)
            }
        }
        (content as (Composer, Int) -> Unit)(composer, 0)
    }
}
