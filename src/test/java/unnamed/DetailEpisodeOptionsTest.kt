package unnamed

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.sysalin.tv.click
import com.sysalin.tv.clickableWith
import com.sysalin.tv.roots
import com.sysalin.tv.start
import com.sysalin.tv.texts
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * An episode's options on the detail page: the options key on an episode row lists that
 * episode's streams by addon over the page, the route staying the detail page's; the stream picked
 * plays that episode in the player.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class DetailEpisodeOptionsTest {
    private val server = bodyServer { request ->
        when (request.requestUrl!!.encodedPath) {
            "/addon/manifest.json" ->
                """{"id":"org.local","name":"Local","version":"1.0.0","types":["series"],"resources":["meta","stream"],"idPrefixes":["tt"],"catalogs":[]}"""
            "/addon/meta/series/tt5.json" -> """{"meta":{"id":"tt5","type":"series","name":"Five","videos":[
                {"id":"tt5:1:1","title":"Pilot","season":1,"episode":1},{"id":"tt5:1:2","title":"Second","season":1,"episode":2}]}}"""
            "/addon/stream/series/tt5:1:1.json" -> """{"streams":[{"name":"720p","url":"http://127.0.0.1/one.mkv"}]}"""
            "/addon/stream/series/tt5:1:2.json" ->
                """{"streams":[{"name":"1080p","url":"http://127.0.0.1/two.mkv"},{"name":"720p","url":"http://127.0.0.1/two-720.mkv"}]}"""
            else -> null
        }
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun optionsKeyListsTheEpisodesStreamsOnThePageAndAPickPlaysIt() {
        runBlocking { (appGraph().addonRepository.get() as AddonRepositoryImpl).addAddon(server.url("/addon/manifest.json").toString()) }
        // The app's activity as a TV starts it (no touch mode: the rows take focus, and the remote's keys go to the focused one).
        val activity = start("detail-episode-options") { true }
        var host: NavHostController? = null
        activity.setContent {
            val nav = rememberNavController().also { host = it }
            NavHost(nav, startDestination = "detail/{itemId}/{itemType}") {
                composable("detail/{itemId}/{itemType}", listOf(navArgument("itemId") { defaultValue = "tt5" }, navArgument("itemType") { defaultValue = "series" })) { entry ->
                    val none = mutableStateOf<Int?>(null)
                    DetailContent(null, false, false, false, nav, entry.savedStateHandle, none, none, mutableStateOf(0))(currentComposer, 0)
                }
                composable(
                    "player/{streamUrl}/{title}?videoId={videoId}&season={season}&episode={episode}&returnToDetailOnBack={returnToDetailOnBack}",
                    listOf("videoId", "season", "episode", "returnToDetailOnBack").map { name -> navArgument(name) { nullable = true } },
                ) {}
            }
        }
        val view = activity.window.decorView
        fun until(condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 15_000
            while (!condition() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                // The panel's lists lay out their rows in a layout pass, which a paused looper does not run by itself.
                fun layOut(v: View) {
                    (v as? ViewRootForTest)?.measureAndLayoutForTest()
                    (v as? ViewGroup)?.let { group -> repeat(group.childCount) { layOut(group.getChildAt(it)) } }
                }
                layOut(view)
                Thread.sleep(10)
            }
        }
        until { "S1 E2 Second" in texts(view) }
        // The second episode's row takes the focus, and the remote's options key goes to it.
        val row = roots(view).firstNotNullOf { clickableWith(it, "S1 E2 Second") }
        row.config[SemanticsActions.RequestFocus].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU))
        // The panel names each stream by its key: addon, url, file index, name, title.
        val hd = "Local|http://127.0.0.1/two.mkv||1080p|"
        until { hd in texts(view) }

        val shown = texts(view)
        assertEquals(listOf(hd, "Local|http://127.0.0.1/two-720.mkv||720p|"), shown.filter { it.startsWith("Local|") })
        assertEquals("detail/{itemId}/{itemType}", host!!.currentDestination?.route)

        click(view, hd)
        until { host!!.currentDestination?.route?.startsWith("player/") == true }
        val player = host!!.currentBackStackEntry!!.arguments!!
        assertEquals(
            listOf("http://127.0.0.1/two.mkv", "Five", "tt5:1:2", "1", "2", "true"),
            listOf("streamUrl", "title", "videoId", "season", "episode", "returnToDetailOnBack").map { player.getString(it) },
        )
    }
}
