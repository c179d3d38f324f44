package unnamed

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import com.sysalin.tv.MainActivity
import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.SettingsUiStyle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.sysalin.tv.domain.model.AppTheme as ThemeChoice

/** Appearance (job K2). */
class AppearanceJobsTest : SettingsGraphTest() {
    /** K2: a theme chosen on the appearance page is the one whose colours and focus borders the app's theme gives. */
    @Test
    fun chosenThemeChangesTheColoursTheThemeGives() {
        val themes = viewModel(ThemeViewModel::class.java)
        val chosen = await(themes.uiState) { it.theme == ThemeChoice.WHITE }.availableThemes
            .first { it != ThemeChoice.WHITE && it != ThemeChoice.CUSTOM }
        // The store the graph injects into MainActivity, whose theme AppRoot hands to the theme provider.
        val store = Robolectric.buildActivity(MainActivity::class.java).get().also { component.injectMainActivity(it) }.themeDataStore
        val seen = ArrayList<Pair<Color, Color>>()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val theme by store.selectedTheme.collectAsState()
            SysalinThemeProvider.provideSysalinTheme(theme, AppFont.INTER, false, false, SettingsUiStyle.CLASSIC, null) {
                seen += AppTheme.colors(currentComposer).primary to AppTheme.borders(currentComposer).focusColor
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        val white = ThemeChoice.WHITE.resolvePalette(null)
        assertEquals(white.primaryAccent to white.focusRing, seen.last())

        themes.onEvent(SetThemeEvent(chosen))
        await(themes.uiState) { it.theme == chosen }
        shadowOf(Looper.getMainLooper()).idle()
        val palette = chosen.resolvePalette(null)
        assertNotEquals(white.primaryAccent, palette.primaryAccent)
        assertEquals(palette.primaryAccent to palette.focusRing, seen.last())
    }
}
