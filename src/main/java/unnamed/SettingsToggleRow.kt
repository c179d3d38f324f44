package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

/** A row with a title, a description and a switch; clicking it calls [onToggle]. [isLast] drops the bottom gap; a row that is not [enabled] ignores clicks. */
@Composable
fun SettingsToggleRow(title: String, description: String, checked: Boolean, onToggle: () -> Unit, isLast: Boolean = false, enabled: Boolean = true) {
    Surface(onClick = onToggle, modifier = Modifier.fillMaxWidth().padding(bottom = if (isLast) 0.dp else 6.dp), enabled = enabled, colors = settingsRowColors()) {
        Row(Modifier.padding(horizontal = 18.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(title, style = MaterialTheme.typography.titleSmall)
                Text(description, color = LocalAppColors.current.textSecondary, style = MaterialTheme.typography.bodySmall)
            }
            Switch(checked = checked, onCheckedChange = null, enabled = enabled)
        }
    }
}
