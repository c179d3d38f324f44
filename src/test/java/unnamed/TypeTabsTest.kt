package unnamed

import com.sysalin.tv.click
import com.sysalin.tv.press
import com.sysalin.tv.signIn
import com.sysalin.tv.signOut
import com.sysalin.tv.start
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The type tabs (B1): with an addon serving a movie catalog and a series catalog, home shows the
 * movie row first; from the sidebar, the movies tab (its route hands its view model "homeTab" = MOVIES) shows
 * only the movie row and the series tab only the series row.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class TypeTabsTest {
    private val graph = appGraph()

    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.requestUrl!!.encodedPath) {
                "/addon/manifest.json" -> MockResponse().setBody(
                    """{"id":"org.local","name":"Local","version":"1.0.0","types":["movie","series"],"resources":["catalog"],"idPrefixes":["tt"],
                    "catalogs":[{"type":"movie","id":"films","name":"Films"},{"type":"series","id":"shows","name":"Shows"}]}"""
                )
                "/addon/catalog/movie/films.json" -> MockResponse().setBody("""{"metas":[{"id":"tt1","type":"movie","name":"A Film"}]}""")
                "/addon/catalog/series/shows.json" -> MockResponse().setBody("""{"metas":[{"id":"tt2","type":"series","name":"A Show"}]}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
        start()
    }

    @After
    fun stop() {
        signOut()
        server.shutdown()
    }

    @Test
    fun eachTypeTabShowsOnlyItsCatalogs() {
        runBlocking { (graph.addonRepository.get() as AddonRepositoryImpl).addAddon(server.url("/addon/manifest.json").toString()) }
        signIn()
        // Home lists the movie row first (the rows below it are composed once scrolled to).
        val home = start("tabs-home") { texts -> "Films" in texts && "A Film" in texts }
        click(home.window.decorView, "Series")
        press(home, "tabs-series") { texts -> "Shows" in texts && "A Show" in texts && "Films" !in texts }
        click(home.window.decorView, "Movies")
        press(home, "tabs-movies") { texts -> "Films" in texts && "A Film" in texts && "Shows" !in texts }
    }
}
