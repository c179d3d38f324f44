/*
 * Shows a column of text lines followed by a row with confirm and cancel buttons. Both buttons
 * answer through the same onToggle callback, with true for confirm and false for cancel.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.R

/** The waiting members and the confirm / cancel buttons of the force-start dialog; confirm needs a non-empty list. */
@Composable
fun ToggleList(state: DialogState, onToggle: (Boolean) -> Unit, enabled: Boolean, focusRequester: FocusRequester) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // Each entry of state.items becomes one line of secondary-colored text, in list order.
        state.items.forEach { Text(it, color = LocalAppColors.current.textSecondary) }
        Row(Modifier.padding(top = 12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // The caller's focusRequester is attached only to confirm, so requesting focus works
            // only once this button is composed. enabled affects confirm alone.
            Button(onClick = { onToggle(true) }, modifier = Modifier.focusRequester(focusRequester), enabled = enabled) { Text(stringResource(R.string.generic_confirm)) }
            // Cancel is always enabled and reports false.
            Button(onClick = { onToggle(false) }) { Text(stringResource(R.string.cancel)) }
        }
    }
}
