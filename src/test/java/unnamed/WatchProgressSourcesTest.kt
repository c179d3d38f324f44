/*
 * Robolectric tests of watch-progress sources and scrobble targets taken from the app graph. The
 * MdbList test writes a sync snapshot with one paused episode straight into the sync repository's
 * state and reads it back through the local source. The Simkl test points the Simkl client at a
 * MockWebServer and runs the source and scrobble target first signed out, then signed in with a
 * saved token. Its dispatcher serves all-items and playback bodies, returns {} for any other path,
 * and records every POST.
 */
package unnamed

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The tracking services' watch-progress sources and scrobble targets, as the app's graph joins them. */
@RunWith(RobolectricTestRunner::class)
class WatchProgressSourcesTest {
    /**
     * A getter, so each use calls appGraph again.
     */
    private val component get() = appGraph()

    @Test
    fun mdbListSourceReportsTheAccountsPausedPlayback() = runBlocking {
        val sync = component.localLibraryRepository.get() as SyncRepository
        sync.syncState.value = MdbListSyncState(
            snapshot = MdbListSyncSnapshot(1L, playback = listOf(MdbListPlaybackItem("tt1", "series", "Show", 1, 2, 40f, 1_000L)))
        )
        val source = component.localWatchProgressSource.get() as WatchProgressSource

        // Waits up to five seconds for the first non-empty list. single then fails if that list
        // has more than one entry.
        val progress = withTimeout(5_000) { source.continueWatching.first { it.isNotEmpty() } }.single()

        // The id, season and episode of the item join with colons: tt1, 1, 2 gives tt1:1:2.
        assertEquals("tt1:1:2", progress.videoId)
        // The item's 40f comes out as 0.4.
        assertEquals(0.4f, progress.progressPercentage, 0.001f)
        // Episode progress is keyed by a season-episode pair and must equal the continue-watching
        // entry.
        assertEquals(progress, source.getEpisodeProgressFlow("tt1").first()[1 to 2])
    }

    @Test
    fun simklSyncReadsListsAndPlaybackAndScrobblesOnlyWhenSignedIn() = runBlocking {
        val server = MockWebServer()
        val posted = mutableListOf<String>()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Matches on the encoded path alone, so query strings do not affect routing.
                val path = request.requestUrl!!.encodedPath
                // Only POSTs are recorded, as the path, a space, then the body.
                if (request.method == "POST") posted += path + " " + request.body.readUtf8()
                return MockResponse().setBody(
                    when (path) {
                        "/sync/all-items/" -> """{"shows":[{"status":"watching","last_watched_at":"2024-05-01T10:00:00Z",
                            "show":{"title":"Show","ids":{"imdb":"tt9","tmdb":77,"simkl":5}},
                            "seasons":[{"number":1,"episodes":[{"number":1},{"number":2}]}]}]}"""
                        "/sync/playback" -> """[{"id":3,"progress":25.0,"paused_at":"2024-05-02T10:00:00Z","type":"episode",
                            "episode":{"season":1,"number":2},"show":{"title":"Show","ids":{"imdb":"tt9"}}}]"""
                        else -> "{}"
                    }
                )
            }
        }
        server.start()
        try {
            (component.simklApiClient.get() as SimklApiClient).baseUrl = server.url("/").toString()
            val storage = component.simklStorage.get() as SimklStorage
            val source = component.simklWatchProgressSource.get() as WatchProgressSource
            val target = component.simklScrobbleTarget.get() as ScrobbleTarget
            val media = MediaIdentity(MediaType.SHOW, "Show", ExternalIds2(imdbId = "tt9"), season = 1, episode = 2)

            // Signed out: not connected, nothing read, nothing sent.
            source.runSync(InvalidationReason.AUTOMATIC)
            target.scrobbler.scrobble(ScrobbleStage.START, ScrobbleRequest(media, 10.0))
            assertEquals(SimklConnectionState.NotConnected, source.connectionState.first())
            assertTrue(source.continueWatching.first().isEmpty())
            // A count of zero shows that neither the sync nor the START scrobble reached the
            // server.
            assertEquals(0, server.requestCount)

            // Saving a token is all the sign-in this test does.
            storage.saveAccessToken("token")
            source.runSync(InvalidationReason.AUTOMATIC)

            assertEquals(SimklConnectionState.Connected, source.connectionState.first())
            // Only episode 2, which has a playback entry, is listed, even though all-items also
            // names episode 1.
            assertEquals(listOf("tt9:1:2"), source.continueWatching.first().map { it.videoId })
            // The title's TMDB alias leads to its episodes: the paused one at its share, the watched one at 100%.
            val episodes = source.getEpisodeProgressFlow("tmdb:77").first()
            // The playback progress of 25.0 becomes 0.25 for episode 2, and episode 1, listed
            // without playback, counts as 1.
            assertEquals(0.25f, episodes.getValue(1 to 2).progressPercentage, 0.001f)
            assertEquals(1f, episodes.getValue(1 to 1).progressPercentage, 0.001f)
            assertEquals(true, source.resolveFromVideoId(1, "tt9:1:1"))

            target.scrobbler.scrobble(ScrobbleStage.STOP, ScrobbleRequest(media, 95.0))
            // The single POST is the signed-in STOP, since the signed-out START sent nothing.
            assertEquals(1, posted.size)
            assertTrue(posted[0], posted[0].startsWith("/scrobble/stop "))
            assertTrue(posted[0], posted[0].contains("\"imdb\":\"tt9\"") && posted[0].contains("\"season\":1"))
        } finally {
            (component.simklStorage.get() as SimklStorage).clear()
            server.shutdown()
        }
    }
}
