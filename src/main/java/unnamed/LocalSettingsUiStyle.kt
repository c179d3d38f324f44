package unnamed

import androidx.compose.runtime.staticCompositionLocalOf
import com.sysalin.tv.domain.model.SettingsUiStyle

/** The settings UI style in force below the settings screens; CLASSIC unless provided. */
val LocalSettingsUiStyle = staticCompositionLocalOf { SettingsUiStyle.CLASSIC }
