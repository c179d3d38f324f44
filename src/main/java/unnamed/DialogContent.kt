/*
 * Lays out a confirmation dialog's two buttons in a row: confirm shows the caller's label and
 * calls onConfirm, and cancel shows the localized cancel string and calls onDismiss.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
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

/** The buttons of a confirmation dialog: confirm (focused first through [focusRequester]) and cancel. */
@Composable
fun DialogContent(focusRequester: FocusRequester, confirmLabel: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    Row(Modifier.padding(top = 16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        // Only this button carries the focus requester, so the caller's focus request lands on
        // confirm.
        Button(onClick = onConfirm, modifier = Modifier.focusRequester(focusRequester)) { Text(confirmLabel) }
        // Cancel's label comes from resources, not from the caller.
        Button(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
    }
}
