package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.sysalin.tv.R

/** The party's join code with how to use it. */
@Composable
fun InviteDialog(partyName: String, code: String, onDismiss: () -> Unit) {
    DetailDialog(onDismiss = onDismiss, title = partyName, subtitle = stringResource(R.string.party_join_code_hint), width = 480) {
        Column {
            PartyCodeRow(code, true)
            Text(stringResource(R.string.party_join_code_hint), color = LocalAppColors.current.textSecondary)
        }
    }
}
