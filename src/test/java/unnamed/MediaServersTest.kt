/*
 * Runs the servers pane's view model against a class-wide media server and a LocalServer on
 * chataka.tmdb.url that answers every request with empty results. Both are started once in
 * @BeforeClass and stopped in @AfterClass, and `asked` logs every media-server request for the
 * whole class. The test adds a server and invokes ActionLambda2, then waits for the repository to
 * find the server and checks the saved record. It fetches streams for tt0001 through
 * StreamRepository2 and checks that they come from the server. Finally it removes the connection
 * and checks the state, the saved records and the DELETE /session request.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import com.sysalin.tv.domain.model.AddonStreams
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Media servers, as the servers pane drives them through its view model: a server added by its
 * address is saved and connects with its libraries, an addon title's streams then come from the server
 * that has the title (matched by its IMDb id), and Remove ends the session and forgets the server.
 */
@RunWith(RobolectricTestRunner::class)
class MediaServersTest {
    companion object {
        /**
         * In the companion object, so the log lives for the whole class and is shared by its
         * tests.
         */
        private val asked = java.util.concurrent.CopyOnWriteArrayList<String>()
        private val mediaServer = MockWebServer().apply {
            dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
                override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest): MockResponse = when (request.requestUrl!!.encodedPath.also { asked += request.method + " " + it }) {
                    "/info" -> MockResponse().setBody("""{"capabilities":["EXTERNAL_ID_LOOKUP"]}""")
                    "/libraries" -> MockResponse().setBody("""{"libraries":[{"id":"films","name":"Films","kind":"movie"}]}""")
                    "/search" -> MockResponse().setBody(
                        if (request.requestUrl!!.queryParameter("imdb") == "tt0001") """{"ids":["42"]}""" else """{"ids":[]}"""
                    )
                    "/items/42/streams" -> MockResponse().setBody("""{"streams":[{"title":"1080p","url":"http://127.0.0.1/film.mkv","id":"s1"}]}""")
                    "/session" -> MockResponse()
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        // TMDB knows no title here, so the server is searched by the IMDb id alone.
        private val tmdb = LocalServer("chataka.tmdb.url", trailingSlash = false) {
            MockResponse().setBody("""{"movie_results":[],"tv_results":[]}""")
        }

        @BeforeClass @JvmStatic
        fun start() {
            mediaServer.start()
            tmdb.start()
        }

        @AfterClass @JvmStatic
        fun stop() {
            tmdb.stop()
            mediaServer.shutdown()
        }
    }

    @Test
    fun addedServerServesAnAddonTitlesStreamsUntilRemoved() {
        val servers = appGraph().viewModel<ReactiveStateViewModel>()
        val added = servers.addServer("Home", mediaServer.url("/").toString())
        ActionLambda2(servers, added, appGraphContext(), 22).invoke()
        waitFor { servers.repository.findRequest(added.addonId) != null }
        // single() throws unless exactly one server was saved.
        val saved = RemotePersistence(appGraphContext()).load().single()
        assertEquals("Home" to listOf("films"), saved.name to saved.serverLibraries.map { it.id })

        val streams = appGraph().streamRepository2.get() as StreamRepository2
        // toList collects the whole flow and only the last emission is kept; the cast fails if
        // that emission is not a Success.
        val last = runBlocking { streams.getStreams("movie", "tt0001", null, null).toList() }.last() as NetworkResult.Success<List<AddonStreams>>
        // Each stream is paired with its source's addonName, and the server's source takes the
        // name it was added with.
        assertEquals(listOf("Home" to "http://127.0.0.1/film.mkv"), last.data.flatMap { source -> source.streams.map { source.addonName to it.url } })

        ActionLambda2(servers, mutableStateOf(true), added, 21).invoke()
        servers.repository.removeConnection(added.connectionId)
        // The state and the saved list are empty right after the removal returns, while the DELETE
        // reaches the server later, hence the wait.
        assertTrue(servers.repository.state.value.connections.isEmpty())
        assertTrue(RemotePersistence(appGraphContext()).load().isEmpty())
        waitFor { "DELETE /session" in asked }
    }
}
