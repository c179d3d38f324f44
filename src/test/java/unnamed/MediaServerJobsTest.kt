/*
 * Checks two media-server jobs against a MockWebServer whose dispatcher logs each request's method
 * and path in `asked` and keeps the path and JSON body of each playback report in `reports`. The
 * first test saves a server record through RemotePersistence before building the profile
 * repository the way the graph does. It then waits until that repository finds the server and has
 * its libraries from /libraries. The second test adds a server through the view model and plays a
 * WAV served by the same server through PlayerViewModel2. It then checks the start, pause and stop
 * reports, their item id and their positions. JUnit makes a new instance for each test, so each
 * test gets its own server, and the server is shut down after each test.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Media servers, what the servers pane leaves to the rest of the app: a saved server
 * connects again when the app starts, and a server item that plays is reported back to its
 * server (start, pause, stop, with the position).
 */
@RunWith(RobolectricTestRunner::class)
class MediaServerJobsTest {
    private val asked = CopyOnWriteArrayList<String>()
    /**
     * Thread-safe because the dispatcher appends on the server's thread while the test reads.
     */
    private val reports = CopyOnWriteArrayList<Pair<String, JSONObject>>()
    private val mediaServer = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            // encodedPath leaves out the query string, so query parameters don't change which
            // branch answers.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.requestUrl!!.encodedPath.also { asked += request.method + " " + it }) {
                "/info" -> MockResponse().setBody("""{"capabilities":["EXTERNAL_ID_LOOKUP"]}""")
                "/libraries" -> MockResponse().setBody("""{"libraries":[{"id":"films","name":"Films","kind":"movie"}]}""")
                "/film.wav" -> MockResponse().setHeader("Content-Type", "audio/wav").setBody(wav())
                "/Sessions/Playing", "/Sessions/Playing/Progress", "/Sessions/Playing/Stopped" -> {
                    // The body is parsed as each report arrives, so the assertions see the JSON
                    // the player sent for that call.
                    reports += request.requestUrl!!.encodedPath to JSONObject(request.body.readUtf8())
                    MockResponse().setResponseCode(204)
                }
                else -> MockResponse().setResponseCode(404)
            }
        }
        // Started in the initializer so url() gives a usable address before any test step runs.
        start()
    }

    @After
    fun stop() = mediaServer.shutdown()

    @Test
    fun aSavedServerConnectsAgainWhenTheAppStarts() {
        val graph = appGraph()
        // Saved before the repository is created, so the repository's start finds this record.
        RemotePersistence(appGraphContext()).save(listOf(RequestHolder("server-1", "Home", address = mediaServer.url("/").toString())))
        // The servers' repository as the graph makes it at the start (the active profile is set at once).
        val started = ServiceModule.createProfileRepository(RemotePersistence(appGraphContext()),
            graph.syncClientIdentity.get() as SyncClientIdentity, graph.listOrderState.get() as ListOrderState)
        // The connection completes asynchronously, hence the wait before reading libraries.
        waitFor { started.findRequest("server-1") != null }
        assertEquals(listOf("films"), started.findRequest("server-1")!!.serverLibraries.map { it.id })
    }

    @Test
    fun aServerItemsPlaybackIsReportedToItsServer() {
        val servers = appGraph().viewModel<ReactiveStateViewModel>()
        val added = servers.addServer("Home", mediaServer.url("/").toString())
        ActionLambda2(servers, added, appGraphContext(), 22).invoke()
        waitFor { servers.repository.findRequest(added.addonId) != null }

        // The assertion below expects ItemId "42", so the last segment of this id is what reaches
        // the server.
        val item = "srv1:${added.addonId}:42"
        val screen = appGraph().viewModel<PlayerViewModel2>(SavedStateHandle(mapOf(
            "streamUrl" to mediaServer.url("/film.wav").toString(), "title" to "Film",
            "contentId" to item, "contentType" to "movie", "videoId" to item,
        )))
        val player = screen.playerSession
        player.onActivityAvailable(null)
        awaitEngine { player.uiState.value.isPlaying }
        waitFor { reports.isNotEmpty() }
        player.togglePlayPause()
        awaitEngine { reports.any { it.second.optString("EventName") == "Pause" } }
        screen.stopPlayback()
        waitFor { reports.any { it.first == "/Sessions/Playing/Stopped" } }

        // JSONObject.isNull is true for a missing key as well as an explicit null, so reports
        // without EventName map to null.
        assertEquals(
            listOf("/Sessions/Playing" to null, "/Sessions/Playing/Progress" to "Pause", "/Sessions/Playing/Stopped" to null),
            reports.map { (path, body) -> path to body.takeUnless { it.isNull("EventName") }?.getString("EventName") },
        )
        // distinct collapses all three reports to one id, so each carried the same item.
        assertEquals(listOf("42"), reports.map { it.second.getString("ItemId") }.distinct())
        // Index 1 is the pause report, by the order asserted above.
        val paused = reports[1].second
        assertEquals(true, paused.getBoolean("IsPaused"))
        // The position goes as 100-ns ticks: the stop is reported where the pause left it.
        assertEquals(paused.getLong("PositionTicks"), reports[2].second.getLong("PositionTicks"))
    }
}

