package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** The shape of the settings' dialogs. */
val settingsDialogShape: Shape = RoundedCornerShape(20.dp)

/**
 * A settings dialog that lists [options] and marks the one whose value is [selected]; choosing one
 * calls [onSelect] with its value. [width] is in dp; a [maxHeight] above 0 caps the list's height
 * (in dp). The options are listed by the tree's [optionPickerDialogContent]; focus starts on the selected option.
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
    val currentIndex = options.indexOfFirst { it.value == selected }
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = currentIndex.coerceAtLeast(0))
    AppDialog(onBack, title, subtitle, width.dp) {
        val listModifier = if (maxHeight > 0f) Modifier.fillMaxWidth().heightIn(max = maxHeight.dp) else Modifier.fillMaxWidth()
        Column(listModifier) {
            optionPickerDialogContent(0.dp, listState, options, selected, currentIndex, onSelect, selectedFocus)(this)
        }
        LaunchedEffect(Unit) {
            if (currentIndex >= 0) runCatching { selectedFocus.requestFocus() }
        }
    }
}
