package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester

/** The invite: the party's name over InviteCodeContent (the QR code of the party's link, the join code, Close). */
@Composable
fun InviteDialog(partyName: String, code: String, link: String, onDismiss: () -> Unit) {
    val qr = remember(link) { runCatching { qrBitmap(512, 1, link) }.getOrNull() }
    val focusRequester = remember { FocusRequester() }
    DetailDialog(onDismiss = onDismiss, title = partyName, width = 640) {
        rememberComposableLambda(-876100044, true, InviteCodeContent(qr, focusRequester, code, onDismiss))(Unit, currentComposer, 0)
        LaunchedEffect(Unit) { runCatching { focusRequester.requestFocus() } }
    }
}
