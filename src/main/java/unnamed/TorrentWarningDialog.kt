package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Button
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R

/** Asks before a torrent plays peer to peer: accept plays it, decline (or Back) leaves it. */
@Composable
fun TorrentWarningDialog(onAccept: () -> Unit, onDecline: () -> Unit) {
    val acceptFocus = remember { FocusRequester() }
    LaunchedEffect(Unit) { runCatching { acceptFocus.requestFocus() } }
    Dialog(onDismissRequest = onDecline) {
        Column(
            modifier = Modifier.background(LocalAppColors.current.surface, RoundedCornerShape(Corners.medium)).padding(Dimens.xl),
            verticalArrangement = Arrangement.spacedBy(Dimens.lg),
        ) {
            Text(text = stringResource(R.string.tv_p2p_prompt), style = MaterialTheme.typography.titleMedium)
            Row(horizontalArrangement = Arrangement.spacedBy(Dimens.md)) {
                Button(onClick = onAccept, modifier = Modifier.focusRequester(acceptFocus)) {
                    Text(text = stringResource(R.string.details_action_play))
                }
                Button(onClick = onDecline) { Text(text = stringResource(R.string.cancel)) }
            }
        }
    }
}
