package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A settings row that opens something (settingsItem), with its [value] shown at the end. */
@Composable
fun SettingsNavigationItem(title: String, subtitle: String?, value: String?, onClick: () -> Unit, modifier: Modifier, enabled: Boolean) {
    settingsItem(title = title, icon = subtitle, subtitle = value, onClick = onClick, modifier = modifier, enabled = enabled)
}
