package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sysalin.tv.R

/** Picks the subtitle delay in milliseconds, from -2 s to +2 s in 250 ms steps. */
@Composable
fun DelayPicker(current: Int, onSelect: (Int) -> Unit, onDismiss: () -> Unit) {
    val items = (-2000..2000 step 250).map { ms -> ChoiceItem(ms, if (ms > 0) "+$ms ms" else "$ms ms") }
    ChoicePicker(stringResource(R.string.sub_delay_title), items, current, onSelect, onDismiss, null, 360.dp, 360.dp)
}
