package unnamed

import androidx.compose.ui.graphics.Color
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors

/**
 * A theme's colours: the accent pair and focus colours every theme sets, and the background and
 * surface that only some themes change. The defaults are plain dark greys chosen here (the tree
 * states none) so light text stays readable on them.
 */
data class ThemePalette(
    val primaryAccent: Color,
    val focusRing: Color,
    val secondaryAccent: Color,
    val focusBackground: Color,
    val onPrimaryAccent: Color = Color.White,
    val onFocusRing: Color = Color.White,
    val background: Color = Color(0xFF0B0B0C),
    val surface: Color = Color(0xFF18181B),
    val backgroundCard: Color = Color(0xFF1E1E22),
) {
    val accent: Color get() = primaryAccent
    val accentVariant: Color get() = secondaryAccent
}

/** This theme's palette; [customColors] (the defaults when null) make the CUSTOM theme's. */
fun AppTheme.resolvePalette(customColors: CustomThemeColors?): ThemePalette =
    ThemePalettes.resolvePalette(this, customColors ?: CustomThemeColors.default)

/**
 * The custom colours as a palette: the middle colour is the accent, the first (the gradient's start)
 * the focus and card background, the third (its end) the screen background.
 */
fun CustomThemeColors.toPalette(): ThemePalette = ThemePalette(
    primaryAccent = Color(second),
    focusRing = Color(second),
    secondaryAccent = Color(first),
    focusBackground = Color(first),
    background = Color(third),
    backgroundCard = Color(first),
)
