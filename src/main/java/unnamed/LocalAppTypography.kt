package unnamed

import androidx.compose.runtime.staticCompositionLocalOf

/** The app's text styles, as the theme provider sets them from the chosen font. */
val LocalAppTypography = staticCompositionLocalOf { DefaultAppTypography }
