package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.fillMaxWidth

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

/** A settings switch: the toggle row with its title and subtitle, the width of the pane ([highlighted], a section's main switch, is drawn as the others). */
@Composable
fun SwitchRow(
    title: String,
    subtitle: String?,
    checked: Boolean,
    onCheckedChange: () -> Unit,
    modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier,
    enabled: Boolean = true,
    highlighted: Boolean = false,
) = SettingsToggleItem(
    title = title,
    subtitle = subtitle,
    checked = checked,
    onToggle = onCheckedChange,
    modifier = modifier.fillMaxWidth(),
    enabled = enabled,
)
