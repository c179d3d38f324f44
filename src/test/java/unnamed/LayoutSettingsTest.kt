package unnamed

import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import com.sysalin.tv.SignedIn
import com.sysalin.tv.click
import com.sysalin.tv.openSettings
import com.sysalin.tv.press
import com.sysalin.tv.saveHalfSeen
import com.sysalin.tv.start
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The addon both classes install: two movie catalogs of a film each. */
private val films = mapOf(
    "/addon/manifest.json" to """{"id":"org.local","name":"Local","version":"1.0.0","types":["movie"],"resources":["catalog"],"idPrefixes":["tt"],
        "catalogs":[{"type":"movie","id":"a","name":"Alpha Films"},{"type":"movie","id":"b","name":"Beta Films"}]}""",
    "/addon/catalog/movie/a.json" to """{"metas":[{"id":"tta","type":"movie","name":"Film a","poster":"http://127.0.0.1:9/p.jpg"}]}""",
    "/addon/catalog/movie/b.json" to """{"metas":[{"id":"ttb","type":"movie","name":"Film b","poster":"http://127.0.0.1:9/p.jpg"}]}""",
)

/**
 * Settings › Layout from the start: each of its pages opens from the list and Back returns to it; with the
 * remote, Home layout › Grid is chosen there: the list drops the focused poster page, and Home shows its catalogs as
 * the grid, without the modern hero. A link to the pane's route opens it as well.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class LayoutSettingsTest {
    @get:Rule val account = SignedIn(films)

    @Test
    fun eachPageOpensAndHomeFollowsTheGridLayout() {
        val activity = openSettings("layout", "Layout")
        val root = activity.window.decorView
        // The list's last row names its page with this line; a page shows none of the list.
        val listed = "Badges on the stream list and in the player."
        val pages = listOf("Home layout", "Home rows", "Hero", "Poster cards", "Details page", "Sidebar", "Focused poster", "Custom posters", "Details and trailers", "Stream badges")
        press(activity, "layout-list") { texts -> pages.all { it in texts } }
        for (page in pages) {
            click(root, page)
            press(activity, "layout-page") { listed !in it }
            press(activity, "layout-back", KeyEvent.KEYCODE_BACK) { listed in it }
        }
        // With the remote: into the list, open Home layout, down to Grid and choose it.
        press(activity, "layout-home-layout", KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER) { "Grid" in it }
        press(activity, "layout-grid", KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER) { "Grid" in it && it.indexOf("\u2713") > it.indexOf("Grid") }
        // The grid has no focused poster page.
        press(activity, "layout-grid-list", KeyEvent.KEYCODE_BACK) { listed in it && "Focused poster" !in it }
        click(root, "Home")
        // The grid shows both catalogs' sections and no hero (the modern layout names the first title above its row too).
        press(activity, "layout-home-grid") { texts -> "Beta Films" in texts && texts.count { it == "Film a" } == 1 }
        // The pane's own route, as a link opens it, lists the pages too.
        start("layout-route", Intent(Intent.ACTION_VIEW, Uri.parse("chataka://layout_settings"))) { texts -> "Home rows" in texts && "Stream badges" in texts }
    }
}

/** Settings › Layout › Home rows › Continue watching switched off empties Home's continue-watching row (a second class: each start runs in its own process). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class LayoutContinueWatchingTest {
    @get:Rule val account = SignedIn(films)

    @Test
    fun continueWatchingSwitchReachesHome() {
        saveHalfSeen()
        val activity = start("layout-cw-home") { "Half Seen" in it }
        val root = activity.window.decorView
        click(root, "Settings")
        press(activity, "layout-cw-settings") { "Layout" in it }
        click(root, "Layout")
        press(activity, "layout-cw-list") { "Home rows" in it }
        click(root, "Home rows")
        press(activity, "layout-cw-rows") { "Continue watching" in it }
        click(root, "Continue watching")
        click(root, "Home")
        press(activity, "layout-cw-off") { texts -> "Film a" in texts && "Half Seen" !in texts }
    }
}
