package unnamed

import androidx.datastore.preferences.core.stringPreferencesKey

/** The keys of the look settings: theme, custom theme colors, font and settings style. */
class SettingsStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
) {
    val themeKey = stringPreferencesKey("theme")
    val themeColorsKey = stringPreferencesKey("custom_theme_colors")
    val fontKey = stringPreferencesKey("font")
    val uiStyleKey = stringPreferencesKey("settings_ui_style")
}
