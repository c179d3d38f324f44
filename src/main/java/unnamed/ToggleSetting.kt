package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

/**
 * A settings row with a switch: clicking the row calls [onCheckedChange] (the caller flips the
 * stored value). A disabled row shows dimmed and ignores clicks.
 */
@Composable
fun toggleSetting(
    title: String,
    subtitle: String?,
    checked: Boolean,
    onCheckedChange: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    trailingIcon: ImageVector? = null,
    trailingIconTint: Color = Color.Unspecified,
) {
    val colors = LocalAppColors.current
    Surface(onClick = onCheckedChange, modifier = modifier.fillMaxWidth(), enabled = enabled) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                Text(title, color = if (enabled) colors.textPrimary else colors.textDisabled, style = MaterialTheme.typography.titleSmall)
                if (subtitle != null) Text(subtitle, color = colors.textSecondary, style = MaterialTheme.typography.bodySmall)
            }
            if (trailingIcon != null) Icon(trailingIcon, null, Modifier.size(18.dp), trailingIconTint)
            Switch(checked = checked, onCheckedChange = null, enabled = enabled)
        }
    }
}

/** The switch row form whose callback is named onToggle. */
@Composable
fun toggleSetting(title: String, subtitle: String?, checked: Boolean, enabled: Boolean = true, onToggle: () -> Unit) =
    toggleSetting(title, subtitle, checked, onToggle, enabled = enabled)
