package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** The shape of the settings' dialogs. */
val settingsDialogShape: Shape = RoundedCornerShape(20.dp)

/**
 * A settings dialog that lists [options] and marks the one whose value is [selected]; choosing one
 * calls [onSelect] with its value. [width] is in dp; a [maxHeight] above 0 caps the list's height
 * (in dp). Focus starts on the selected option.
 */
@Composable
fun SettingsOptionPicker(
    title: String,
    options: List<PickerOption>,
    selected: Any?,
    onSelect: (Any?) -> Unit,
    onBack: () -> Unit,
    subtitle: String?,
    width: Float,
    maxHeight: Float,
) {
    val selectedFocus = remember { FocusRequester() }
    AppDialog(onBack, title, subtitle, width.dp) {
        val listModifier = if (maxHeight > 0f) Modifier.fillMaxWidth().heightIn(max = maxHeight.dp) else Modifier.fillMaxWidth()
        Column(listModifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            for (option in options) {
                val isSelected = option.value == selected
                settingsItem(
                    title = option.label,
                    icon = option.description,
                    subtitle = if (isSelected) "\u2713" else null,
                    onClick = { onSelect(option.value) },
                    modifier = if (isSelected) Modifier.focusRequester(selectedFocus) else Modifier,
                    enabled = option.enabled,
                    trailingIcon = option.icon,
                )
            }
        }
    }
    LaunchedEffect(Unit) {
        if (options.any { it.value == selected }) runCatching { selectedFocus.requestFocus() }
    }
}
