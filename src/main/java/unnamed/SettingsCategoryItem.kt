package unnamed

import androidx.compose.ui.graphics.vector.ImageVector

/** One entry of the settings rail: its category, shown title and icon. */
data class SettingsCategoryItem(
    val category: SettingsCategory,
    val title: String,
    val icon: ImageVector
)
