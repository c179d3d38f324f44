package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ReadOnlyComposable

/**
 * The theme as the screens read it: the colours and focus borders that the enclosing theme provider
 * sets (com.sysalin.tv.domain.model.AppTheme is the choice of theme; this reads what it gives).
 */
object AppTheme {
    val colors: AppColors
        @Composable @ReadOnlyComposable get() = LocalAppColors.current

    fun colors(composer: Composer): AppColors = composer.consume(LocalAppColors)

    val borders: AppBorders
        @Composable @ReadOnlyComposable get() = LocalAppBorders.current

    fun borders(composer: Composer): AppBorders = composer.consume(LocalAppBorders)

    fun palette(composer: Composer): AppColors = composer.consume(LocalAppColors)
}
