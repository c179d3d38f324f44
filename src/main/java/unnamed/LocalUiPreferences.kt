package unnamed

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** The UI choices the cards read: the outline colours in use (none set by default). */
class UiPreferences(val outlineColors: List<Color>)

val LocalUiPreferences = staticCompositionLocalOf { UiPreferences(emptyList()) }
