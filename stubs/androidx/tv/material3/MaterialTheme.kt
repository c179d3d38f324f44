// Stand-in for androidx.tv:tv-material (not served by Maven Central): the theme's colours, shapes and type.
package androidx.tv.material3

import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * An alias of material3's Typography, whereas tv-material declares its own Typography class, so
 * material3 values are accepted here where the library would need its own type.
 */
typealias Typography = androidx.compose.material3.Typography

/**
 * Likewise an alias of material3's Shapes, where tv-material declares a Shapes class of its own.
 */
typealias Shapes = androidx.compose.material3.Shapes

/** The theme's colours; each is state, so a theme can update one instance in place. */
class ColorScheme(
    primary: Color,
    onPrimary: Color,
    primaryContainer: Color,
    onPrimaryContainer: Color,
    inversePrimary: Color,
    secondary: Color,
    onSecondary: Color,
    secondaryContainer: Color,
    onSecondaryContainer: Color,
    tertiary: Color,
    onTertiary: Color,
    tertiaryContainer: Color,
    onTertiaryContainer: Color,
    background: Color,
    onBackground: Color,
    surface: Color,
    onSurface: Color,
    surfaceVariant: Color,
    onSurfaceVariant: Color,
    surfaceTint: Color,
    inverseSurface: Color,
    inverseOnSurface: Color,
    error: Color,
    onError: Color,
    errorContainer: Color,
    onErrorContainer: Color,
    border: Color,
    borderVariant: Color,
    scrim: Color,
) {
    var primary by mutableStateOf(primary)
    var onPrimary by mutableStateOf(onPrimary)
    var primaryContainer by mutableStateOf(primaryContainer)
    var onPrimaryContainer by mutableStateOf(onPrimaryContainer)
    var inversePrimary by mutableStateOf(inversePrimary)
    var secondary by mutableStateOf(secondary)
    var onSecondary by mutableStateOf(onSecondary)
    var secondaryContainer by mutableStateOf(secondaryContainer)
    var onSecondaryContainer by mutableStateOf(onSecondaryContainer)
    var tertiary by mutableStateOf(tertiary)
    var onTertiary by mutableStateOf(onTertiary)
    var tertiaryContainer by mutableStateOf(tertiaryContainer)
    var onTertiaryContainer by mutableStateOf(onTertiaryContainer)
    var background by mutableStateOf(background)
    var onBackground by mutableStateOf(onBackground)
    var surface by mutableStateOf(surface)
    var onSurface by mutableStateOf(onSurface)
    var surfaceVariant by mutableStateOf(surfaceVariant)
    var onSurfaceVariant by mutableStateOf(onSurfaceVariant)
    var surfaceTint by mutableStateOf(surfaceTint)
    var inverseSurface by mutableStateOf(inverseSurface)
    var inverseOnSurface by mutableStateOf(inverseOnSurface)
    var error by mutableStateOf(error)
    var onError by mutableStateOf(onError)
    var errorContainer by mutableStateOf(errorContainer)
    var onErrorContainer by mutableStateOf(onErrorContainer)
    var border by mutableStateOf(border)
    var borderVariant by mutableStateOf(borderVariant)
    var scrim by mutableStateOf(scrim)
}

/**
 * Public here and filled from material3's darkColorScheme, with outline and outlineVariant taken
 * as border and borderVariant; tv-material keeps its LocalColorScheme internal and builds it from
 * its own dark scheme.
 */
val LocalColorScheme = staticCompositionLocalOf {
    darkColorScheme().run { ColorScheme(primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary, secondary, onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary, tertiaryContainer, onTertiaryContainer, background, onBackground, surface, onSurface, surfaceVariant, onSurfaceVariant, surfaceTint, inverseSurface, inverseOnSurface, error, onError, errorContainer, onErrorContainer, outline, outlineVariant, scrim) }
}

val LocalShapes = staticCompositionLocalOf { Shapes() }

val LocalTypography = staticCompositionLocalOf { Typography() }

/** The current theme values, as the nearest theme provides them. */
object MaterialTheme {
    val colorScheme: ColorScheme
        @Composable @ReadOnlyComposable get() = LocalColorScheme.current

    val typography: Typography
        @Composable @ReadOnlyComposable get() = LocalTypography.current

    val shapes: Shapes
        @Composable @ReadOnlyComposable get() = LocalShapes.current
}
