package unnamed

import androidx.compose.runtime.Composer

/** The theme's colours and focus borders, read with the composer. */
object ThemeAccess {
    fun colors(composer: Composer): AppColors = AppTheme.colors(composer)

    fun borders(composer: Composer): AppBorders = AppTheme.borders(composer)

    fun outlines(composer: Composer): AppBorders = AppTheme.borders(composer)
}
