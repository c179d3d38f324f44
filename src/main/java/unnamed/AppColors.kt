package unnamed

import androidx.compose.ui.graphics.Color

/**
 * The app's colours for one theme: the palette's accents and backgrounds, and the text colours on
 * them, with the poster options the theme provider hands on beside them. The secondary and tertiary
 * text greys are the ones the default colour locals state; the tree states no disabled-text, error or
 * border colour: plain choices that stay readable and apart on the dark backgrounds.
 */
class AppColors(
    val theme: ThemePalette,
    val posterPlusEnabled: Boolean,
    val fullPosterLogoEnabled: Boolean,
) {
    val primary: Color get() = theme.primaryAccent
    val onPrimary: Color get() = theme.onPrimaryAccent
    val secondary: Color get() = theme.secondaryAccent
    val onSecondary: Color get() = theme.onPrimaryAccent
    val accent: Color get() = theme.primaryAccent
    val background: Color get() = theme.background
    val backgroundElevated: Color get() = theme.surface
    val backgroundCard: Color get() = theme.backgroundCard
    val surface: Color get() = theme.surface
    val surfaceVariant: Color get() = theme.backgroundCard
    val focusRing: Color get() = theme.focusRing
    val focusBackground: Color get() = theme.focusBackground
    val textPrimary: Color = Color(0xFFFFFFFF)
    val textSecondary: Color = Color(0xFFB3B3B3)
    val textTertiary: Color = Color(0xFF808080)
    val textDisabled: Color = Color(0x4DFFFFFF)
    val error: Color = Color(0xFFEF5350)
    val border: Color = Color(0x33FFFFFF)
    val info: Color get() = textSecondary
    /** The connect dialogs' warning text (their WarningColor). */
    val warning: Color = Color(0xFFFFDAD6)

    // Other names the screens read for the same colours.
    val cardBackground: Color get() = backgroundCard
    val cardColor: Color get() = backgroundCard
    val backgroundColor: Color get() = background
    val focusedSurface: Color get() = focusBackground
    val surfaceFocused: Color get() = focusBackground
    val onFocusedSurface: Color get() = textPrimary
    val onFocusBackground: Color get() = textPrimary
    val onSurfaceFocused: Color get() = textPrimary
    val onSurface: Color get() = textPrimary
    val secondaryText: Color get() = textSecondary
    val mutedText: Color get() = textTertiary
    val primaryColor: Color get() = primary
    val accentFocused: Color get() = theme.focusRing
    val textColor: Color get() = textPrimary
    val content: Color get() = textPrimary
    val iconTint: Color get() = textSecondary
    val buttonBackground: Color get() = backgroundCard
    val buttonFocused: Color get() = primary
    val buttonForeground: Color get() = textPrimary
    val buttonContent: Color get() = textPrimary
    val containerColor: Color get() = buttonBackground
    val contentColor: Color get() = textPrimary
    val primaryText: Color get() = textPrimary
    val muted: Color get() = textTertiary
    val focusedBackground: Color get() = focusBackground
    val focusedOnPrimary: Color get() = onFocusBackground
    val cardFocusedBackground: Color get() = focusBackground
    val panelBackground: Color get() = backgroundElevated
    val buttonContainer: Color get() = buttonBackground
    val iconBackground: Color get() = backgroundElevated
    val textOnFocus: Color get() = onFocusBackground
}
