package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/** The choice dialog of the settings screens, with an optional close button. */
object UiSettings {
    @Composable
    fun <T> singleSelectDialog(
        title: String,
        options: List<ChoiceItem<T>>,
        selectedValue: T,
        onSelect: (T) -> Unit,
        onDismiss: () -> Unit,
        close: String? = null,
        maxWidth: Int = 420,
        maxHeight: Int = 360,
    ) = ChoicePicker(title, options, selectedValue, onSelect, onDismiss, null, maxWidth.dp, maxHeight.dp, close)
}
