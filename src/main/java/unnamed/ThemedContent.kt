package unnamed

import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.tv.material3.ColorScheme

/**
 * The theme's content: the app's text styles provided to the screens, under the material theme with
 * the scheme and those styles as its typography; material3's components (text fields, buttons,
 * switches) take the same colours.
 */
@Composable
fun ThemedContent(colorScheme: ColorScheme, typography: AppTypography, content: @Composable () -> Unit) {
    // material3's scheme takes the same colours, role by role (border as its outline).
    val material3Scheme = colorScheme.run {
        darkColorScheme(
            primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary, secondary, onSecondary, secondaryContainer,
            onSecondaryContainer, tertiary, onTertiary, tertiaryContainer, onTertiaryContainer, background, onBackground, surface,
            onSurface, surfaceVariant, onSurfaceVariant, surfaceTint, inverseSurface, inverseOnSurface, error, onError,
            errorContainer, onErrorContainer, border, borderVariant, scrim,
        )
    }
    CompositionLocalProvider(LocalAppTypography provides typography) {
        androidx.compose.material3.MaterialTheme(colorScheme = material3Scheme) {
            AppMaterialTheme(colorScheme = colorScheme, typography = typography.toMaterialTypography(), content = content)
        }
    }
}
