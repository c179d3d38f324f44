package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.sysalin.tv.R

/** The label above a party code: shown while the flag is true, empty otherwise. */
val partyCodeLabelContent: @Composable AnimatedContentScope.(Boolean) -> Unit = { show ->
    Text(if (show) stringResource(R.string.party_join_code_title) else "", color = LocalAppColors.current.textSecondary)
}
