/*
 * Shows a centred error that fills the screen, with an optional hint and a retry button. Focus
 * moves to that button once it is on screen.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R

/** A screen-filling error: the message, an optional [hint] below it, and a retry button that has focus. */
@Composable
fun ErrorState(message: String, onRetry: () -> Unit, hint: String?) {
    // Remembered so that one requester survives recomposition, since the effect below must reach
    // the same requester that is attached to the button.
    val retryFocus = remember { FocusRequester() }
    // spacedBy with CenterVertically keeps 12dp between the items and centres the whole group
    // vertically.
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(message, color = LocalAppColors.current.textPrimary, style = MaterialTheme.typography.bodyLarge)
        if (hint != null) Text(hint, color = LocalAppColors.current.textSecondary, style = MaterialTheme.typography.bodyMedium)
        ActionButton(text = stringResource(R.string.retry), onClick = onRetry, modifier = Modifier.focusRequester(retryFocus), singleLine = true)
    }
    // Runs once when the screen enters composition. runCatching drops any failure of requestFocus,
    // for example when the requester is not attached yet, so the error still shows without focus.
    LaunchedEffect(Unit) { runCatching { retryFocus.requestFocus() } }
}
