/*
 * Checks how palettes are resolved: the custom theme builds its colours from the three ARGB ints
 * it is given, while presets return their fixed palette objects unchanged.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ThemePalettesTest {

    @Test
    fun customThemeTakesItsAccentFromTheCustomColorsAndPresetsKeepTheirPalettes() {
        // The second int becomes the accent and the third becomes the background.
        val custom = CustomThemeColors(0xFF102030.toInt(), 0xFFAA4411.toInt(), 0xFF050505.toInt())
        val palette = ThemePalettes.resolvePalette(AppTheme.CUSTOM, custom)
        assertEquals(Color(0xFFAA4411), palette.primaryAccent)
        assertEquals(Color(0xFF050505), palette.background)
        // assertSame checks that a preset ignores the custom colours and returns the very same
        // palette instance.
        assertSame(ThemePalettes.oceanPalette, ThemePalettes.resolvePalette(AppTheme.OCEAN, custom))
        // Only the white theme puts dark content on its accent.
        assertEquals(WhiteOnAccent, AppTheme.WHITE.resolvePalette(null).onPrimaryAccent)
        assertEquals(Color.White, ThemePalettes.crimsonPalette.onPrimaryAccent)
    }
}
