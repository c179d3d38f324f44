package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** Picks one of [colors] (with [includeTransparent], transparent too); the current [color] is ticked. */
@Composable
fun colorPickerDialog(
    title: String,
    color: Long,
    colors: List<Long>,
    includeTransparent: Boolean = false,
    onPickColor: (Long) -> Unit,
    onDismiss: () -> Unit,
) {
    val transparent = Color.Transparent.value.toLong()
    val choices = if (includeTransparent && transparent !in colors) listOf(transparent) + colors else colors
    AppDialog(onDismissRequest = onDismiss, title = title) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall),
        ) {
            choices.forEach { choice ->
                ColorSwatch(color = oz0(choice), selected = choice == color, onClick = { onPickColor(choice) })
            }
        }
    }
}
