package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

/**
 * A settings row for a number from [min] to [max]: its title and [label], with a "-" and a "+"
 * button that step it by [step]; the ends stay within the range.
 */
@Composable
fun SettingsSlider(title: String, value: Int, label: String, min: Int, max: Int, step: Int, onValueChange: (Int) -> Unit, enabled: Boolean) {
    val colors = LocalAppColors.current
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, modifier = Modifier.weight(1f), color = if (enabled) colors.textPrimary else colors.textDisabled, style = MaterialTheme.typography.titleSmall)
        ActionButton(text = "-", onClick = { if (enabled) onValueChange((value - step).coerceIn(min, max)) }, modifier = Modifier, singleLine = true)
        Text(label, color = colors.textSecondary, style = MaterialTheme.typography.bodyMedium)
        ActionButton(text = "+", onClick = { if (enabled) onValueChange((value + step).coerceIn(min, max)) }, modifier = Modifier, singleLine = true)
    }
}
