package unnamed

import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import com.sysalin.tv.domain.model.SettingsUiStyle

/** The appearance settings as the theme screen shows them, with the choices open to the member. */
data class ThemeUiState(
    val isLoading: Boolean,
    val theme: AppTheme,
    val customColors: CustomThemeColors,
    val showCustomColorEditor: Boolean,
    val availableThemes: List<AppTheme>,
    val font: AppFont,
    val availableFonts: List<AppFont>,
    val appFocusFrontendEnabled: Boolean,
    val secondOptionEnabled: Boolean,
    val uiStyle: SettingsUiStyle,
    val availableUiStyles: List<SettingsUiStyle>,
)
