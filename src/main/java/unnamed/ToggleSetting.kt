package unnamed

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon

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
    SettingsRowFrame(title, subtitle, onCheckedChange, modifier, enabled) {
        if (trailingIcon != null) Icon(trailingIcon, null, Modifier.size(18.dp), trailingIconTint)
        Switch(checked = checked, onCheckedChange = null, enabled = enabled)
    }
}

/** The switch row form whose callback is named onToggle. */
@Composable
fun toggleSetting(title: String, subtitle: String?, checked: Boolean, enabled: Boolean = true, onToggle: () -> Unit) =
    toggleSetting(title, subtitle, checked, onToggle, enabled = enabled)
