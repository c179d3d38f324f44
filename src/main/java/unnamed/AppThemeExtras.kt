package unnamed

import androidx.compose.runtime.staticCompositionLocalOf

/** The theme's display options beside colours and type: poster-plus cards and full poster logos. */
data class AppThemeExtras(val posterPlusEnabled: Boolean = false, val fullPosterLogoEnabled: Boolean = false)

/** The theme extras of the composition. */
val LocalAppThemeExtras = staticCompositionLocalOf { AppThemeExtras() }
