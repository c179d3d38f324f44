package unnamed

import androidx.compose.ui.graphics.Color

/**
 * The theme's further colours beside the colour scheme: the raised and card backgrounds, the lesser
 * text greys and the focus colours, in the order the theme provider passes them.
 */
class ExtraColors(
    val backgroundElevated: Color,
    val backgroundCard: Color,
    val textSecondary: Color,
    val textTertiary: Color,
    val textDisabled: Color,
    val focusRing: Color,
    val focusBackground: Color,
)

/** The further colours where no theme provider encloses the reader: fixed greys with the ocean palette's accents. */
val DefaultExtraColors: ExtraColors = ThemePalettes.oceanPalette.let { palette ->
    ExtraColors(
        Color(0xFF1A1A1A),
        Color(0xFF242424),
        Color(0xFFB3B3B3),
        Color(0xFF808080),
        palette.accent,
        palette.accentVariant,
        Color(0xFFFFD700),
    )
}
