/*
 * Drives LibraryViewModel against a LocalServer registered under chataka.torbox.url. The test
 * stores an API key in the debrid settings, refreshes the cloud library and expects exactly one
 * item. It then resolves that item's first file through the requestdl path and checks both the
 * returned link and the playback session that the request's token names. The server answers 401
 * whenever the key it receives is not "key-1".
 */
package unnamed

import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The cloud library: the library page lists the finished TorBox downloads, and a file resolves to its link to play. */
@RunWith(RobolectricTestRunner::class)
class CloudLibraryTest {
    @Test
    fun finishedDownloadsListAndAFileResolvesToItsLink() {
        val component = appGraph()
        // The key must be stored before the refresh; without it, the list request carries no
        // matching bearer token and receives 401.
        runBlocking { (component.debridSettingsStore.get() as DebridSettingsStore).setApiKey("torbox", "key-1") }
        val library = component.viewModel<LibraryViewModel>()
        library.refreshCloudLibrary()
        waitFor { library.state.value.cloudItems.isNotEmpty() }
        // The server lists two torrents, but "Half" has download_finished false, so only "Film" is
        // expected; single throws if there are zero items or more than one.
        val item = library.state.value.cloudItems.single()
        assertEquals("Film", item.name)
        // Of the two files, the .mkv video is expected to be playable and the plain-text .nfo is
        // not.
        assertEquals(listOf(true, false), item.files.map { it.playable })

        var played: CloudStreamRequest? = null
        // The callback may run on another thread, so waitFor polls until played is set.
        library.resolveStream(item, item.files[0]) { played = it }
        waitFor { played != null }
        assertEquals("https://cdn.test/film.mkv", played!!.streamUrl)
        // The internal player plays it in the session that the request names.
        val session = (component.cloudPlaybackSessionStore.get() as CloudPlaybackSessionStore).sessionFor(played!!.sessionToken)
        // The safe calls turn an unknown token into a null, which makes the assertion fail instead
        // of throwing.
        assertEquals("https://cdn.test/film.mkv", session?.currentItem()?.url)
    }

    /**
     * As class rules, the server is started once for all tests in the class.
     */
    companion object {
        // Answers only the saved key: in the header for the list, in the query for a link.
        @ClassRule @JvmField val backend = LocalServer("chataka.torbox.url") { request ->
            when (request.requestUrl?.encodedPath) {
                "/v1/api/torrents/mylist" -> if (request.getHeader("Authorization") != "Bearer key-1") MockResponse().setResponseCode(401) else MockResponse().setBody(
                    """{"success":true,"data":[
                      {"id":1,"name":"Film","download_finished":true,"files":[
                        {"id":10,"name":"Film/film.mkv","short_name":"film.mkv","size":100,"mimetype":"video/x-matroska"},
                        {"id":11,"name":"Film/film.nfo","short_name":"film.nfo","size":1,"mimetype":"text/plain"}]},
                      {"id":2,"name":"Half","download_finished":false,"files":[]}]}"""
                )
                "/v1/api/torrents/requestdl" -> if (request.requestUrl?.queryParameter("token") != "key-1") MockResponse().setResponseCode(401) else MockResponse().setBody("""{"success":true,"data":"https://cdn.test/film.mkv"}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
    }
}
