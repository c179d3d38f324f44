package unnamed

import androidx.compose.runtime.staticCompositionLocalOf

/** The app's colours for the default (white) theme, where no theme provider encloses the reader. */
val DefaultAppColors = AppColors(ThemePalettes.whitePalette, posterPlusEnabled = false, fullPosterLogoEnabled = false)

/** The app's colours, as the theme provider sets them. */
val LocalAppColors = staticCompositionLocalOf { DefaultAppColors }
