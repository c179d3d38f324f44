/*
 * Shows the P2P prompt as a 520 dp rounded panel, with the message above two buttons: confirm
 * calls onEnable and cancel calls onDismiss. The caller's focusRequester is attached to the
 * confirm button only, so requesting focus through it lands there. The given layout direction
 * replaces the surrounding one for everything inside.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.R

/** The P2P prompt: the message and two buttons, enable (focused first) and dismiss, laid out in [direction]. */
@Composable
fun P2pPromptContent(onDismiss: () -> Unit, direction: LayoutDirection, message: String, focusRequester: FocusRequester, onEnable: () -> Unit) {
    // With RTL provided here, the Row lays out from the right, so confirm sits at the right-hand
    // start.
    CompositionLocalProvider(LocalLayoutDirection provides direction) {
        // Background comes before padding in the chain, so the 24 dp inset lies inside the filled
        // rounded area.
        Column(
            Modifier.width(520.dp).background(LocalAppColors.current.backgroundElevated, RoundedCornerShape(16.dp)).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(message, color = LocalAppColors.current.textPrimary)
            // The first child sits at the start side, so confirm comes before cancel in reading
            // order.
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Button(onClick = onEnable, modifier = Modifier.focusRequester(focusRequester)) { Text(stringResource(R.string.generic_confirm)) }
                Button(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
            }
        }
    }
}
