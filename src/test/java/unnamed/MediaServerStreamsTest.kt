/*
 * Connects a RemoteDataSource directly to a MockWebServer, with one provider supplying an OkHttp
 * client and a connection callback whose id function always returns the same client id. Before
 * connect the source finds no request under the id "home". After connect with a token it names the
 * source and maps the streams JSON of item 42 to a ServerStream. A lookup of an item the server
 * answers with 404 gives an empty list. The first recorded request must carry the token as a
 * Bearer header.
 */
package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Streams of a connected media server: only connected servers are found, and their items' streams come back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaServerStreamsTest {
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            // request.path includes any query string, so a request with a query on these paths
            // falls to the 404 branch.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/info" -> MockResponse().setBody("""{"capabilities":["EXTERNAL_ID_LOOKUP"]}""")
                "/items/42/streams" -> MockResponse().setBody(
                    """{"streams":[{"title":"1080p","url":"http://127.0.0.1/a.mkv","bingeGroup":"home-1080","notWebReady":true,"id":"s1"}]}"""
                )
                else -> MockResponse().setResponseCode(404)
            }
        }
        start()
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun connectedServerGivesItsItemStreams() = runBlocking {
        val provider = object : RemoteSyncProvider {
            override val client = OkHttpClient()
            override val callback = ConnectionCallback("TV") { "client-1" }
        }
        // The data source is built on the app context's persistence and an IO-dispatcher scope,
        // with this provider as its only one.
        val source = RemoteDataSource(RemotePersistence(ApplicationProvider.getApplicationContext()), listOf(provider), CoroutineScope(Dispatchers.IO))
        assertNull(source.findRequest("home"))

        // The id "home" given here is the key that findRequest and fetchStreams use afterwards.
        source.connect(RequestHolder("home", "Home server"), server.url("/").toString(), "token")

        val request = source.findRequest("home")!!
        assertEquals("Home server", source.sourceNameOf(request))
        val streams = source.fetchStreams("home", LocalMetaLookup(LocalMeta("home", "42"), null, 1))
        assertEquals(listOf(ServerStream("1080p", "http://127.0.0.1/a.mkv", "home-1080", true, "s1")), streams)
        // Item 7 hits the 404 branch, and the source returns an empty list for it rather than
        // throwing.
        assertTrue(source.fetchStreams("home", LocalMetaLookup(LocalMeta("home", "7"), null, 1)).isEmpty())
        // takeRequest gives the oldest recorded request, so the header is checked on the first
        // call the source made.
        assertEquals("Bearer token", server.takeRequest().getHeader("Authorization"))
    }
}
