package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester

/**
 * The option picker's rows, one per [PickerOption]: the one whose value is [currentKey] is marked, the one at
 * [currentIndex] holds [focusTarget]; choosing one calls [onSelect] with its value.
 */
internal fun optionItems(
    options: List<Any?>,
    currentKey: Any?,
    currentIndex: Int,
    focusTarget: FocusTarget,
    onSelect: (Any?) -> Unit,
): LazyListScope.() -> Unit = {
    itemsIndexed(options) { index, item ->
        val option = item as PickerOption
        settingsItem(
            title = option.label,
            icon = option.description,
            subtitle = if (option.value == currentKey) "\u2713" else null,
            onClick = { onSelect(option.value) },
            modifier = if (index == currentIndex) Modifier.focusRequester(focusTarget) else Modifier,
            enabled = option.enabled,
            trailingIcon = option.icon,
        )
    }
}
