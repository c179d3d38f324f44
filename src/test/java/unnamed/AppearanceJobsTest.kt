package unnamed

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SignedIn
import com.sysalin.tv.click
import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.SettingsUiStyle
import com.sysalin.tv.openSettings
import com.sysalin.tv.press
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.sysalin.tv.domain.model.AppTheme as ThemeChoice

/** Appearance. */
class AppearanceJobsTest : SettingsGraphTest() {
    /** A theme chosen on the appearance page is the one whose colours and focus borders the app's theme gives. */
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

/** Settings › Appearance from the start (a second class: each start runs in its own process). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class AppearancePaneTest {
    @get:Rule val account = SignedIn()

    /** Each row shows what it sets and its value in words; selecting one moves to the next value. */
    @Test
    fun theRowsNameTheirValues() {
        val activity = openSettings("appearance", "Appearance")
        press(activity, "appearance-rows") { it.containsAll(listOf("Theme", "White", "Font", "Inter", "Settings style", "Classic")) }
        click(activity.window.decorView, "Theme")
        press(activity, "appearance-next-theme") { "Crimson" in it && "White" !in it }
    }
}
