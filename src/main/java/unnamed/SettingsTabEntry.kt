package unnamed

import androidx.compose.ui.graphics.vector.ImageVector

/** One tab of `SettingsScreen`: which tab, its title, icon, description and how it opens. */
data class SettingsTabEntry(
    val tab: SettingsTab,
    val title: String,
    val icon: ImageVector,
    val description: String,
    val navStyle: NavStyle
)
