package unnamed

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.sysalin.tv.MainActivity
import com.sysalin.tv.data.remote.dto.MetaTrailerDto
import com.sysalin.tv.data.remote.dto.TrailerStreamDto
import com.sysalin.tv.click
import com.sysalin.tv.texts
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Watch a trailer on the detail page: the title's meta from the addon lists a trailer with a
 * direct video link; the page's Trailers action plays that link in the shared trailer player.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class TrailerTest {
    @get:Rule val addon = ServedAddon { path ->
        when (path) {
            "/addon/manifest.json" ->
                """{"id":"org.local","name":"Local","version":"1.0.0","types":["movie"],"resources":["meta"],"idPrefixes":["tt"],"catalogs":[]}"""
            "/addon/meta/movie/tt1.json" ->
                """{"meta":{"id":"tt1","type":"movie","name":"One","trailers":[{"source":"${url("/trailer.mp4")}","type":"Trailer"}]}}"""
            else -> null
        }
    }

    @Test
    fun trailersActionPlaysTheMetasTrailerOnTheDetailPage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.setContent {
            val nav = rememberNavController()
            NavHost(nav, startDestination = "detail/{itemId}/{itemType}") {
                composable("detail/{itemId}/{itemType}", listOf(navArgument("itemId") { defaultValue = "tt1" }, navArgument("itemType") { defaultValue = "movie" })) { entry ->
                    val none = mutableStateOf<Int?>(null)
                    DetailContent(null, false, false, false, nav, entry.savedStateHandle, none, none, mutableStateOf(0))(currentComposer, 0)
                }
            }
        }
        val view = activity.window.decorView
        awaitEngine { "Trailers" in texts(view) }
        click(view, "Trailers")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val player = (appGraph().trailerPlayerPool.get() as TrailerPlayerPool).player!!
        assertEquals(addon.url("/trailer.mp4"), player.currentMediaItem?.localConfiguration?.uri.toString())
        assertTrue(player.playWhenReady)
        // The player fetches the trailer from its link.
        assertTrue(generateSequence { addon.server.takeRequest(5, TimeUnit.SECONDS) }.any { it.path == "/trailer.mp4" })
    }
    /** A listed trailer that gives a link and its YouTube id keeps that id, so the trailer stream of the same id is not listed again. */
    @Test
    fun aListedTrailersYouTubeIdIsNotAddedAgainFromTheTrailerStreams() {
        val trailers = mergeTrailers(
            listOf(MetaTrailerDto(source = "https://example.org/trailer.mp4", type = "Trailer", ytId = "abc")),
            listOf(TrailerStreamDto(title = "Trailer", ytId = "abc")),
        )
        assertEquals(listOf("abc"), trailers.map { it.ytId })
    }
}
