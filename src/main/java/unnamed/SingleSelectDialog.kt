package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/** A settings choice dialog; sizes in dp. */
@Composable
fun <T> singleSelectDialog(
    title: String,
    options: List<ChoiceItem<T>>,
    selected: T,
    onSelect: (T) -> Unit,
    onDismiss: () -> Unit,
    hint: String? = null,
    maxWidth: Int = 420,
    maxHeight: Int = 360,
) = ChoicePicker(title, options, selected, onSelect, onDismiss, hint, maxWidth.dp, maxHeight.dp)
