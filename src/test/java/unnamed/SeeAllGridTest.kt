/*
 * Serves one addon whose manifest lists a movie catalog with a skip extra. The test renders
 * CatalogScreen straight into a bare ComponentActivity, using view models from the app graph, and
 * drives the main looper until the grid has asked for the empty page. Each catalog request path
 * goes into pages, so the test can check the order of paging, then the titles drawn and the id
 * handed to the open callback.
 */
package unnamed

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.semantics.SemanticsActions
import com.sysalin.tv.clickableWith
import com.sysalin.tv.collect
import com.sysalin.tv.roots
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A catalog's "See all" grid (route catalog_see_all): it pages through the addon's catalog with skip as the last poster shows, and a poster opens its title. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class SeeAllGridTest {
    private val graph = appGraph()
    /**
     * Synchronized, as the addon handler appends to it while the test thread polls it.
     */
    private val pages = Collections.synchronizedList(ArrayList<String>())

    @get:Rule val addon = ServedAddon { path ->
        if (path.startsWith("/addon/catalog/")) pages += path
        when (path) {
            "/addon/manifest.json" ->
                """{"id":"org.local","name":"Local","version":"1.0.0","types":["movie"],"resources":["catalog"],"idPrefixes":["tt"],
                "catalogs":[{"type":"movie","id":"top","name":"Top","extra":[{"name":"skip"}]}]}"""
            "/addon/catalog/movie/top.json" -> """{"metas":[{"id":"tt1","type":"movie","name":"One","poster":"http://127.0.0.1:9/p.jpg"},{"id":"tt2","type":"movie","name":"Two","poster":"http://127.0.0.1:9/p.jpg"}]}"""
            "/addon/catalog/movie/top/skip=2.json" -> """{"metas":[{"id":"tt3","type":"movie","name":"Three","poster":"http://127.0.0.1:9/p.jpg"}]}"""
            "/addon/catalog/movie/top/skip=3.json" -> """{"metas":[]}"""
            else -> null
        }
    }

    @Test
    fun seeAllPagesThroughTheCatalogAndOpensATitle() {
        // Waits for the served addon to show up as installed before the screen is built.
        val catalog = graph.viewModel<CatalogViewModel>()
        waitFor { catalog.installedAddons.isNotEmpty() }
        val home = graph.viewModel<HomeViewModel>()
        val opened = ArrayList<Any?>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // Only the first argument of the open callback, the title id, is recorded.
            CatalogScreens.CatalogScreen(
                "top", "org.local", "movie", null, null, home, catalog,
                { id: Any?, _: Any?, _: Any? -> opened += id }, {}, currentComposer, 0, 0,
            )
        }
        // Up to 300 rounds of 10 ms each, about three seconds, idling the main looper every round
        // until the skip=3 page has been asked for; after that the remaining rounds do nothing.
        repeat(300) {
            if (pages.none { it.endsWith("skip=3.json") }) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }
        }
        shadowOf(Looper.getMainLooper()).idle()

        // Skip follows the count already loaded: two metas give skip=2, one more gives skip=3, and
        // that page's empty list ends paging; distinct drops repeated requests for the same page.
        assertEquals(listOf("/addon/catalog/movie/top.json", "/addon/catalog/movie/top/skip=2.json", "/addon/catalog/movie/top/skip=3.json"), pages.distinct())
        val root = roots(activity.window.decorView).single()
        val texts = collect(root, ArrayList())
        assertTrue(texts.toString(), texts.containsAll(listOf("One", "Two", "Three")))

        clickableWith(root, "Three")!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(listOf<Any?>("tt3"), opened)
    }
}
