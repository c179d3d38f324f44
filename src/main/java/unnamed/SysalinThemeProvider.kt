/*
 * Supplies the theme to composables beneath provideSysalinTheme. It resolves a palette from the
 * theme and custom colors. From that palette it derives AppColors, text styles, a Material color
 * scheme, extra colors and a gradient, publishes them through composition locals and renders
 * content inside ThemedContent. Only the palette is remembered; everything else is rebuilt on each
 * recomposition.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Brush
import androidx.tv.material3.ColorScheme
import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import com.sysalin.tv.domain.model.SettingsUiStyle

/**
 * Composition locals for the theme. The defaults apply wherever no provideSysalinTheme encloses the
 * reader.
 */
object SysalinThemeProvider {

    /**
     * colorsLocal and settingsStyleLocal are the same objects as LocalAppColors and
     * LocalSettingsUiStyle, so reading either name sees the same provided value.
     */
    val colorsLocal = LocalAppColors
    /**
     * Go by the types: typographyLocal holds ExtraColors, shapesLocal holds a Shapes2 that
     * receives the Material typography, and spacingLocal holds a gradient Brush.
     */
    val typographyLocal = staticCompositionLocalOf<ExtraColors> { DefaultExtraColors }
    val shapesLocal = staticCompositionLocalOf<Shapes2> { appTypography }
    /**
     * Outside a provider the theme reads WHITE and the custom palette null; inside,
     * customColorsLocal always gets the resolved palette, even when customColors is null.
     */
    val themeLocal = staticCompositionLocalOf<AppTheme> { AppTheme.WHITE }
    val customColorsLocal = staticCompositionLocalOf<ThemePalette?> { null }
    val settingsStyleLocal = LocalSettingsUiStyle
    val spacingLocal = staticCompositionLocalOf<Brush> { ThemePalettes.oceanPalette.paletteToGradient() }

    @Composable
    fun provideSysalinTheme(
        theme: AppTheme,
        font: AppFont,
        posterPlusEnabled: Boolean,
        fullPosterLogoEnabled: Boolean,
        settingsUiStyle: SettingsUiStyle,
        customColors: CustomThemeColors?,
        content: @Composable () -> Unit
    ) {
        // Re-resolved only when theme or customColors changes; font and the flags reuse the cached
        // palette.
        val palette = remember(theme, customColors) {
            theme.resolvePalette(customColors)
        }

        val gradients = palette.paletteToGradient()

        val appColors = AppColors(
            theme = palette,
            posterPlusEnabled = posterPlusEnabled,
            fullPosterLogoEnabled = fullPosterLogoEnabled
        )
        val fontFamily = font.toFontFamily()
        val appTypography = createAppTextStyles(fontFamily)
        val materialTypography = appTypography.toMaterialTypography()

        // Theme colors fill the main roles, fixed scheme colors the rest
        val colorScheme = ColorScheme(
            appColors.primary,
            appColors.onPrimary,
            SchemeColors.primaryContainer,
            SchemeColors.onPrimaryContainer,
            SchemeColors.inversePrimary,
            appColors.secondary,
            appColors.onSecondary,
            SchemeColors.secondaryContainer,
            SchemeColors.onSecondaryContainer,
            SchemeColors.tertiary,
            SchemeColors.onTertiary,
            SchemeColors.tertiaryContainer,
            SchemeColors.onTertiaryContainer,
            appColors.background,
            appColors.textPrimary,
            appColors.surface,
            appColors.textPrimary,
            appColors.surfaceVariant,
            appColors.textSecondary,
            appColors.primary,
            SchemeColors.inverseSurface,
            SchemeColors.inverseOnSurface,
            appColors.error,
            SchemeColors.onError,
            SchemeColors.errorContainer,
            SchemeColors.onErrorContainer,
            SchemeColors.border,
            SchemeColors.borderVariant,
            SchemeColors.scrim
        )
        // The seven colors are passed by position, so their order must match ExtraColors'
        // parameters.
        val textColors = ExtraColors(
            appColors.backgroundElevated,
            appColors.backgroundCard,
            appColors.textSecondary,
            appColors.textTertiary,
            appColors.textDisabled,
            appColors.focusRing,
            appColors.focusBackground
        )

        // LocalAppBorders is the only local provided here that is not declared on this object, and
        // its border color is the focus ring color.
        CompositionLocalProvider(
            colorsLocal provides appColors,
            typographyLocal provides textColors,
            shapesLocal provides materialTypography,
            themeLocal provides theme,
            customColorsLocal provides palette,
            settingsStyleLocal provides settingsUiStyle,
            spacingLocal provides gradients,
            LocalAppBorders provides AppBorders(appColors.focusRing)
        ) {
            // ThemedContent receives the color scheme and text styles as arguments, not through
            // the locals above.
            ThemedContent(colorScheme, appTypography, content)
        }
    }

}
