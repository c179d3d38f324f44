package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.tv.material3.ColorScheme

/**
 * The theme's content: the app's text styles provided to the screens, under the material theme with
 * the scheme and those styles as its typography.
 */
@Composable
fun ThemedContent(colorScheme: ColorScheme, typography: AppTypography, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalAppTypography provides typography) {
        AppMaterialTheme(colorScheme = colorScheme, typography = typography.toMaterialTypography(), content = content)
    }
}
