package unnamed

import androidx.compose.runtime.Composer

/** The theme's colour scheme, read with the composer, under the name some screens give it. */
object MaterialThemeAccess {
    fun colorScheme(composer: Composer): AppColors = AppTheme.colors(composer)
}
