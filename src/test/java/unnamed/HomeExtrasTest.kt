/*
 * The served addon's manifest lists six movie catalogs, c1 to c6, each with an optional skip
 * extra. Each first-page catalog request adds its id to asked, which the test reads to see which
 * rows have loaded. With the modern layout set before the start, the test checks that the first
 * four load at the start, that DPAD_RIGHT brings in c5 and c6, and that the see-all card replaces
 * Home with a grid.
 */
package unnamed

import android.view.KeyEvent
import com.sysalin.tv.SignedIn
import com.sysalin.tv.click
import com.sysalin.tv.press
import com.sysalin.tv.start
import com.sysalin.tv.domain.model.HomeLayout
import java.util.Collections
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Home's rows in the modern layout: of six catalogs the first four load at the start and the
 * rest once focus reaches a row; a row's "see all" card opens the catalog's see-all grid.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class HomeExtrasTest {
    /**
     * The addon handler adds to this set while the test thread reads it, hence the synchronized
     * wrapper.
     */
    private val asked = Collections.synchronizedSet(LinkedHashSet<String>())

    @get:Rule val account = SignedIn()

    @get:Rule val addon = ServedAddon { path ->
        val catalogs = (1..6).joinToString(",") { """{"type":"movie","id":"c$it","name":"Row $it","extra":[{"name":"skip"}]}""" }
        // For "/addon/catalog/movie/c3.json" this leaves "c3"; a request with a skip extra leaves
        // "c3/skip=20", which has a slash and falls to null below.
        val id = path.removePrefix("/addon/catalog/movie/").removeSuffix(".json")
        when {
            path == "/addon/manifest.json" ->
                """{"id":"org.local","name":"Local","version":"1.0.0","types":["movie"],"resources":["catalog"],"idPrefixes":["tt"],"catalogs":[$catalogs]}"""
            path.startsWith("/addon/catalog/movie/c") && '/' !in id -> {
                // drop(1) turns "c3" into "3", giving the id tt3 and the name "Film 3".
                asked += id
                """{"metas":[{"id":"tt${id.drop(1)}","type":"movie","name":"Film ${id.drop(1)}","poster":"${url("/p.jpg")}","background":"${url("/b.jpg")}"}]}"""
            }
            else -> null
        }
    }

    @Test
    fun deferredRowsLoadOnFocusAndSeeAllOpensTheGrid() {
        runBlocking { (appGraph().layoutPreferenceDataStore.get() as LayoutPreferenceDataStore).setLayout(HomeLayout.MODERN) }
        val home = start("extras-home") { texts -> "Row 1" in texts && "Film 1" in texts }
        assertEquals(setOf("c1", "c2", "c3", "c4"), asked.toSet())

        press(home, "extras-focus", KeyEvent.KEYCODE_DPAD_RIGHT) { asked.containsAll(listOf("c5", "c6")) }

        click(home.window.decorView, "\u2192")
        press(home, "extras-see-all") { texts -> "Film 1" in texts && "Row 2" !in texts && "\u2192" !in texts }
    }
}
