package unnamed

import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import com.sysalin.tv.domain.model.SettingsUiStyle

/** The theme screen's actions, handled by ThemeViewModel.onEvent. */
data class SetThemeEvent(val theme: AppTheme) : UiEvent

data class SetCustomColorsEvent(val colors: CustomThemeColors) : UiEvent

data class SetFontEvent(val font: AppFont) : UiEvent

/** Turns the app-focus front end on or off. */
data class SetBooleanEvent(val enabled: Boolean) : UiEvent

data class SetUiStyleEvent(val style: SettingsUiStyle) : UiEvent

/** Clears a pending app-icon change. */
data object ResetAppIconEvent : UiEvent

/** Turns the second appearance option on or off. */
data class SetSecondBooleanEvent(val enabled: Boolean) : UiEvent
