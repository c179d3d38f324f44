package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.tv.material3.Text

/** The mark on a watched title's poster: a check in the accent colour. */
@Composable
fun WatchedBadge(modifier: Modifier) {
    Text("\u2713", modifier = modifier, color = LocalAppColors.current.accent)
}
