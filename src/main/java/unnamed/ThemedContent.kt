package unnamed

import androidx.compose.runtime.Composable
import androidx.tv.material3.ColorScheme

/** The theme's content under the material theme: the scheme, and the app's text styles as its typography. */
@Composable
fun ThemedContent(colorScheme: ColorScheme, typography: AppTypography, content: @Composable () -> Unit) {
    AppMaterialTheme(colorScheme = colorScheme, typography = typography.toMaterialTypography(), content = content)
}
