package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/** The colour picker as SettingsUi's rows name it: SelectorDialog.ColorPickerDialog, with alpha where [includeTransparent]. */
@Composable
fun colorPickerDialog(
    title: String,
    color: Long,
    colors: List<Long>,
    includeTransparent: Boolean = false,
    onPickColor: (Long) -> Unit,
    onDismiss: () -> Unit,
) = SelectorDialog.ColorPickerDialog(title, colors.map(::oz0), color, includeTransparent, { picked: oz0 -> onPickColor(picked.a) }, onDismiss,
    currentComposer, 0, 0)
