/*
 * Hosts DetailContent in a NavHost inside MainActivity, with a served addon that answers only its
 * manifest and tt1's meta. Beside it sits a stream destination that renders nothing. Once the meta
 * loads with play-on-load set, the page must navigate to the stream route. One test then reads
 * that back-stack entry's arguments. The other pops back and checks that the detail route is
 * current again.
 */
package unnamed

import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.sysalin.tv.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Play from details: the detail page, in the app's activity, loads the addon's meta for the
 * route's title and, with the route's playOnLoad, opens that title's stream route.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class DetailPlayTest {
    /**
     * Any other path gets 404, so the page can only use this manifest and this one meta.
     */
    @get:Rule val addon = ServedAddon { path ->
        when (path) {
            "/addon/manifest.json" ->
                """{"id":"org.local","name":"Local","version":"1.0.0","types":["movie"],"resources":["meta"],"idPrefixes":["tt"],"catalogs":[]}"""
            "/addon/meta/movie/tt1.json" -> """{"meta":{"id":"tt1","type":"movie","name":"One"}}"""
            else -> null
        }
    }

    /** Opens tt1's detail page with play-on-load, beside an empty stream route, and waits until it has gone there. */
    private fun openWithPlayOnLoad(): NavHostController {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var host: NavHostController? = null
        activity.setContent {
            val nav = rememberNavController().also { host = it }
            NavHost(nav, startDestination = "detail/{itemId}/{itemType}") {
                // Nothing navigates to the start destination, so its id and type come from these
                // defaults.
                composable("detail/{itemId}/{itemType}", listOf(navArgument("itemId") { defaultValue = "tt1" }, navArgument("itemType") { defaultValue = "movie" })) { entry ->
                    val none = mutableStateOf<Int?>(null)
                    // The second argument is true here, which is how the page is opened with
                    // play-on-load.
                    DetailContent(null, true, false, false, nav, entry.savedStateHandle, none, none, mutableStateOf(0))(currentComposer, 0)
                }
                // The stream destination draws nothing; only its route and arguments are checked.
                composable("stream/{videoId}/{contentType}/{title}?contentId={contentId}", listOf(navArgument("contentId") { nullable = true })) {}
            }
        }
        // Returns only once the stream route has become current.
        awaitEngine { host?.currentDestination?.route?.startsWith("stream/") == true }
        return host!!
    }

    @Test
    fun playOnLoadOpensTheTitlesStreamRoute() {
        val host = openWithPlayOnLoad()
        val entry = host.currentBackStackEntry!!
        assertEquals("stream/{videoId}/{contentType}/{title}?contentId={contentId}", entry.destination.route)
        // The title is the meta's name One, not the id, so the route is built from the loaded
        // meta. contentId repeats tt1.
        assertEquals(listOf("tt1", "movie", "One", "tt1"), listOf("videoId", "contentType", "title", "contentId").map { entry.arguments?.getString(it) })
    }

    @Test
    fun backFromTheStreamRouteStaysOnTheDetails() {
        val host = openWithPlayOnLoad()
        host.popBackStack()
        // A fixed 3 s is waited out after popping, so a second navigation fired on return would
        // show before the route is checked.
        val settled = System.currentTimeMillis() + 3_000
        awaitEngine { System.currentTimeMillis() > settled }
        assertEquals("detail/{itemId}/{itemType}", host.currentDestination?.route)
    }
}
