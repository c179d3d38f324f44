package unnamed

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle

/** The app's text styles of the composition (Inter unless a theme provides others). */
val LocalAppTypography = staticCompositionLocalOf { createAppTextStyles(interFontFamily) }

/** The typography local, as AppThemeLocals names it. */
val AppThemeLocals.typography get() = LocalAppTypography

/** The style of small labels. */
val AppTypography.label: TextStyle get() = labelSmall
