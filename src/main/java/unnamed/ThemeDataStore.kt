/*
 * Each choice is read once from the theme_settings preferences when the store is built, then
 * served from a StateFlow. Each setter first writes its preference with apply and then sets its
 * flow, so collectors see the new value at once. Custom colours have no key and start from their
 * default in every new store.
 */
package unnamed

import android.content.Context
import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import com.sysalin.tv.domain.model.SettingsUiStyle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The app-wide look: theme, custom theme colors, font and settings style, plus two display
 * switches. Enum choices are stored by name; an unknown stored name reads as the default.
 */
class ThemeDataStore(val context: Context) {
    private val preferences = context.getSharedPreferences("theme_settings", Context.MODE_PRIVATE)

    /**
     * Read only here; afterwards the flow changes only through setSelectedTheme, and the stored
     * name is not read again.
     */
    private val _selectedTheme = MutableStateFlow(readEnum(KEY_THEME, AppTheme.WHITE))
    val selectedTheme: StateFlow<AppTheme> = _selectedTheme.asStateFlow()

    private val _customThemeColors = MutableStateFlow(CustomThemeColors.default)
    val customThemeColors: StateFlow<CustomThemeColors> = _customThemeColors.asStateFlow()

    private val _selectedFont = MutableStateFlow(readEnum(KEY_FONT, AppFont.INTER))
    val selectedFont: StateFlow<AppFont> = _selectedFont.asStateFlow()

    private val _selectedUiStyle = MutableStateFlow(readEnum(KEY_UI_STYLE, SettingsUiStyle.CLASSIC))
    val selectedUiStyle: StateFlow<SettingsUiStyle> = _selectedUiStyle.asStateFlow()

    /**
     * Both switches read as off when their key was never written.
     */
    private val _appFocusFrontendEnabled = MutableStateFlow(preferences.getBoolean(KEY_APP_FOCUS_FRONTEND, false))
    val appFocusFrontendEnabled: StateFlow<Boolean> = _appFocusFrontendEnabled.asStateFlow()

    private val _secondOptionEnabled = MutableStateFlow(preferences.getBoolean(KEY_SECOND_OPTION, false))
    val secondOptionEnabled: StateFlow<Boolean> = _secondOptionEnabled.asStateFlow()

    suspend fun setSelectedTheme(theme: AppTheme) {
        // apply commits to memory at once and writes to disk in the background, so the flow update
        // after it does not wait on I/O.
        preferences.edit().putString(KEY_THEME, theme.name).apply()
        _selectedTheme.value = theme
    }

    /** Custom colors hold for the running process. */
    suspend fun setCustomThemeColors(colors: CustomThemeColors) {
        _customThemeColors.value = colors
    }

    suspend fun setSelectedFont(font: AppFont) {
        preferences.edit().putString(KEY_FONT, font.name).apply()
        _selectedFont.value = font
    }

    suspend fun setSelectedUiStyle(style: SettingsUiStyle) {
        preferences.edit().putString(KEY_UI_STYLE, style.name).apply()
        _selectedUiStyle.value = style
    }

    suspend fun setAppFocusFrontendEnabled(enabled: Boolean) {
        preferences.edit().putBoolean(KEY_APP_FOCUS_FRONTEND, enabled).apply()
        _appFocusFrontendEnabled.value = enabled
    }

    suspend fun setSecondOptionEnabled(enabled: Boolean) {
        preferences.edit().putBoolean(KEY_SECOND_OPTION, enabled).apply()
        _secondOptionEnabled.value = enabled
    }

    /**
     * Matches the stored string against each constant's name, case-sensitively. A stored "WHITE"
     * gives AppTheme.WHITE, while a missing key, or a name no constant has, gives default.
     */
    private inline fun <reified T : Enum<T>> readEnum(key: String, default: T): T {
        val name = preferences.getString(key, null) ?: return default
        return enumValues<T>().firstOrNull { it.name == name } ?: default
    }

    /**
     * These strings are the keys already on disk; renaming one leaves its stored value unread, so
     * that choice falls back to its default.
     */
    private companion object {
        const val KEY_THEME = "selected_theme"
        const val KEY_FONT = "selected_font"
        const val KEY_UI_STYLE = "selected_ui_style"
        const val KEY_APP_FOCUS_FRONTEND = "app_focus_frontend_enabled"
        const val KEY_SECOND_OPTION = "second_option_enabled"
    }
}
