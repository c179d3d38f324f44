package unnamed

import androidx.datastore.preferences.core.stringPreferencesKey

/** The preference keys of the look settings: theme, custom colours, font and settings style. */
class ThemeSettingsKeys {
    val themeKey = stringPreferencesKey("theme")
    val customColorsKey = stringPreferencesKey("custom_theme_colors")
    val fontKey = stringPreferencesKey("font")
    val settingsUiStyleKey = stringPreferencesKey("settings_ui_style")
}
