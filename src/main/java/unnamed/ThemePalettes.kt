/*
 * Maps each AppTheme to a ThemeColorScheme. CUSTOM builds one from customColors, five themes come
 * from ThemePresets, and the remaining seven use palettes declared here. Each local palette sets
 * its primary accent, focus ring and secondary accent from named constants, and focus background
 * and card color from hex literals or constants. Only ocean, violet and amber set background and
 * surface, so the other local palettes take ThemeColorScheme's defaults for those.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors

object ThemePalettes {

    /**
     * Crimson, emerald and rose set no background or surface, relying on the scheme defaults.
     */
    val crimsonPalette = ThemeColorScheme(
        primaryAccent = CrimsonPrimaryAccent,
        focusRing = CrimsonFocusRing,
        secondaryAccent = CrimsonSecondaryAccent,
        focusBackground = Color(0xFF3D1A1A),
        backgroundCard = Color(0xFF241A1A)
    )

    /**
     * Ocean and violet share background 0x0D0D0F and surface 0x1A1A1E, differing only in accents,
     * focus background and card tint.
     */
    val oceanPalette = ThemeColorScheme(
        primaryAccent = OceanPrimaryAccent,
        focusRing = OceanFocusRing,
        secondaryAccent = OceanSecondaryAccent,
        focusBackground = Color(0xFF1A2D3D),
        background = Color(0xFF0D0D0F),
        surface = Color(0xFF1A1A1E),
        backgroundCard = Color(0xFF1A1F24)
    )

    val violetPalette = ThemeColorScheme(
        primaryAccent = VioletPrimaryAccent,
        focusRing = VioletFocusRing,
        secondaryAccent = VioletSecondaryAccent,
        focusBackground = Color(0xFF2D1A3D),
        background = Color(0xFF0D0D0F),
        surface = Color(0xFF1A1A1E),
        backgroundCard = Color(0xFF1F1A24)
    )

    val emeraldPalette = ThemeColorScheme(
        primaryAccent = EmeraldPrimaryAccent,
        focusRing = EmeraldFocusRing,
        secondaryAccent = EmeraldSecondaryAccent,
        focusBackground = Color(0xFF1A3D1E),
        backgroundCard = Color(0xFF1A241A)
    )

    /**
     * Amber's background and surface lean red (0x0F0D0D, 0x1E1A1A) where ocean and violet lean
     * blue.
     */
    val amberPalette = ThemeColorScheme(
        primaryAccent = AmberPrimaryAccent,
        focusRing = AmberFocusRing,
        secondaryAccent = AmberSecondaryAccent,
        focusBackground = Color(0xFF3D2D1A),
        background = Color(0xFF0F0D0D),
        surface = Color(0xFF1E1A1A),
        backgroundCard = Color(0xFF24201A)
    )

    val rosePalette = ThemeColorScheme(
        primaryAccent = RosePrimaryAccent,
        focusRing = RoseFocusRing,
        secondaryAccent = RoseSecondaryAccent,
        focusBackground = Color(0xFF3D1A2D),
        backgroundCard = Color(0xFF241A1F)
    )

    /**
     * White is the only local palette that sets onPrimaryAccent and onFocusRing, both to
     * WhiteOnAccent, and it takes its card color from a constant instead of a literal.
     */
    val whitePalette = ThemeColorScheme(
        primaryAccent = WhitePrimaryAccent,
        focusRing = WhiteFocusRing,
        onPrimaryAccent = WhiteOnAccent,
        onFocusRing = WhiteOnAccent,
        secondaryAccent = WhiteSecondaryAccent,
        focusBackground = Color(0xFF303030),
        backgroundCard = WhiteBackgroundCard
    )

    /**
     * The when has no else branch, so adding an AppTheme constant fails to compile until it is
     * mapped here.
     */
    fun resolvePalette(theme: AppTheme, customColors: CustomThemeColors): ThemeColorScheme {
        return when (theme) {
            // CUSTOM calls customColors.toPalette() on every call, whereas the seven local
            // palettes are single instances held by this object.
            AppTheme.CUSTOM -> customColors.toPalette()
            AppTheme.GOLD -> ThemePresets.goldPalette()
            AppTheme.JADE -> ThemePresets.jadePalette()
            AppTheme.ROSE_GOLD -> ThemePresets.roseGoldPalette()
            AppTheme.ARCTIC_BLUE -> ThemePresets.arcticBluePalette()
            AppTheme.GRAPHITE -> ThemePresets.graphitePalette()
            AppTheme.CRIMSON -> crimsonPalette
            AppTheme.OCEAN -> oceanPalette
            AppTheme.VIOLET -> violetPalette
            AppTheme.EMERALD -> emeraldPalette
            AppTheme.AMBER -> amberPalette
            AppTheme.ROSE -> rosePalette
            AppTheme.WHITE -> whitePalette
        }
    }
}
