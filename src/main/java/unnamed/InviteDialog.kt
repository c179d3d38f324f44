package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R

/** The invite: the QR code of the party's link (for a phone's camera) beside its join code with how to use it. */
@Composable
fun InviteDialog(partyName: String, code: String, link: String, onDismiss: () -> Unit) {
    val qr = remember(link) { runCatching { qrBitmap(512, 1, link) }.getOrNull() }
    DetailDialog(onDismiss = onDismiss, title = partyName, width = 640) {
        Row(horizontalArrangement = Arrangement.spacedBy(24.dp), verticalAlignment = Alignment.CenterVertically) {
            if (qr != null) {
                Image(qr.asImageBitmap(), stringResource(R.string.party_qr_description), Modifier.size(168.dp).clip(RoundedCornerShape(12.dp)))
            }
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(stringResource(R.string.party_join_code_title), color = LocalAppColors.current.textPrimary, style = MaterialTheme.typography.titleSmall)
                PartyCodeRow(code, false)
                Text(stringResource(R.string.party_join_code_hint), color = LocalAppColors.current.textSecondary, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
