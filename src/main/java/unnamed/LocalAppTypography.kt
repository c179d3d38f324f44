package unnamed

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle

/** The app's text styles, as the theme provider sets them from the chosen font. */
val LocalAppTypography = staticCompositionLocalOf { DefaultAppTypography }

/** The style of small labels. */
val AppTypography.label: TextStyle get() = labelSmall
