package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The picker of one torrent setting: a [ChoicePicker] with an optional shared subtitle. */
@Composable
fun <T> SwitchRow(
    title: String,
    items: List<ChoiceItem<T>>,
    selected: T,
    onSelect: (T) -> Unit,
    onDismiss: () -> Unit,
    subtitle: String? = null,
    minWidth: Dp = 420.dp,
    maxHeight: Dp = 360.dp,
) = ChoicePicker(title, items, selected, onSelect, onDismiss, subtitle, minWidth, maxHeight)
