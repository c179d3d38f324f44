/*
 * Shows a modal settings dialog with a title, an optional message, a scrolling list of choices and
 * an optional close button. Each choice is a clickable Surface with its label, optional
 * description and hint stacked on the left and an optional glyph on the right. The choice whose
 * value equals selected draws its label in the accent colour and carries the one FocusRequester,
 * which is asked for focus once after the dialog first composes. Picking a choice only calls
 * onSelect, so whether the dialog closes is up to the caller through onSelect and onDismiss.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

/**
 * A dialog listing [items]; the one whose value equals [selected] is marked and takes focus first.
 * Clicking an item calls [onSelect] with its value; back calls [onDismiss].
 */
@Composable
fun <T> ChoicePicker(
    title: String,
    items: List<ChoiceItem<T>>,
    selected: T,
    onSelect: (T) -> Unit,
    onDismiss: () -> Unit,
    message: String? = null,
    width: Dp = 420.dp,
    height: Dp = 360.dp,
    closeLabel: String? = null,
) {
    val colors = LocalAppColors.current
    val focus = remember { FocusRequester() }
    // Turning off the platform default width lets widthIn cap the panel at width, 420 dp by
    // default, instead of the window's usual dialog width.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Column(
            Modifier.widthIn(max = width).background(colors.backgroundElevated, RoundedCornerShape(16.dp)).padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(title, color = colors.textPrimary, style = MaterialTheme.typography.titleMedium)
            if (message != null) Text(message, color = colors.textSecondary, style = MaterialTheme.typography.bodySmall)
            // The list is capped at height, so a long list scrolls inside the dialog rather than
            // pushing the close button out of view.
            LazyColumn(Modifier.heightIn(max = height), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                items(items) { item ->
                    val isSelected = item.value == selected
                    Surface(
                        onClick = { onSelect(item.value) },
                        modifier = (if (isSelected) Modifier.focusRequester(focus) else Modifier).fillMaxWidth(),
                    ) {
                        Row(Modifier.padding(horizontal = 14.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                            Column(Modifier.weight(1f)) {
                                Text(item.label, color = if (isSelected) colors.accent else colors.textPrimary)
                                item.description?.let { Text(it, color = colors.textSecondary, style = MaterialTheme.typography.bodySmall) }
                                item.hint?.let { Text(it, color = colors.textTertiary, style = MaterialTheme.typography.bodySmall) }
                            }
                            item.glyph?.let { Text(it, color = colors.textSecondary) }
                        }
                    }
                }
            }
            if (closeLabel != null) {
                Surface(onClick = onDismiss) { Text(closeLabel, Modifier.padding(horizontal = 14.dp, vertical = 8.dp)) }
            }
        }
    }
    // Runs once, when the dialog first enters composition. If no item equals selected, or the
    // selected row is not yet composed by the lazy list, the requester is unattached and
    // requestFocus throws. runCatching drops that error, and this code then focuses no row.
    LaunchedEffect(Unit) { runCatching { focus.requestFocus() } }
}
