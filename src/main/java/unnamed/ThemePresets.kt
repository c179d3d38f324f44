/*
 * Builds a new ThemePalette for each of five premium themes on every call, with nothing cached or
 * shared between calls. Each preset sets the four required colours and its own card background,
 * and leaves background and surface at ThemePalette's defaults.
 */
package unnamed

import androidx.compose.ui.graphics.Color

/**
 * The premium themes' palettes, built on each call. The tree states no values: each accent is the
 * plain colour of the theme's name (as its theme art shows), on dark backgrounds tinted towards it.
 */
object ThemePresets {
    /**
     * One of three presets, with arctic blue and graphite, that put black text on the accent and
     * focus ring instead of the white default.
     */
    fun goldPalette(): ThemePalette = ThemePalette(
        primaryAccent = Color(0xFFD4AF37),
        focusRing = Color(0xFFF1D67A),
        secondaryAccent = Color(0xFF8C6D1F),
        focusBackground = Color(0xFF3D331A),
        onPrimaryAccent = Color.Black,
        onFocusRing = Color.Black,
        backgroundCard = Color(0xFF24211A),
    )

    /**
     * Keeps the white default for text on the accent and focus ring, as rose gold does.
     */
    fun jadePalette(): ThemePalette = ThemePalette(
        primaryAccent = Color(0xFF00A86B),
        focusRing = Color(0xFF4FD6A0),
        secondaryAccent = Color(0xFF00664A),
        focusBackground = Color(0xFF1A3D30),
        backgroundCard = Color(0xFF1A2420),
    )

    fun roseGoldPalette(): ThemePalette = ThemePalette(
        primaryAccent = Color(0xFFB76E79),
        focusRing = Color(0xFFE0A3AC),
        secondaryAccent = Color(0xFF7A434B),
        focusBackground = Color(0xFF3D2629),
        backgroundCard = Color(0xFF241C1E),
    )

    /**
     * Sets black text on the accent and focus ring, like gold.
     */
    fun arcticBluePalette(): ThemePalette = ThemePalette(
        primaryAccent = Color(0xFF7FC8F8),
        focusRing = Color(0xFFB8E2FC),
        secondaryAccent = Color(0xFF3A86C8),
        focusBackground = Color(0xFF1A2E3D),
        onPrimaryAccent = Color.Black,
        onFocusRing = Color.Black,
        backgroundCard = Color(0xFF1A2026),
    )

    fun graphitePalette(): ThemePalette = ThemePalette(
        primaryAccent = Color(0xFF8A8F98),
        focusRing = Color(0xFFC4C8CE),
        secondaryAccent = Color(0xFF4B4F56),
        focusBackground = Color(0xFF2E3036),
        onPrimaryAccent = Color.Black,
        onFocusRing = Color.Black,
        backgroundCard = Color(0xFF1F2024),
    )
}
