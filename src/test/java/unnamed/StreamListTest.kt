package unnamed

import androidx.datastore.preferences.core.edit
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The stream screen's list (jobs: choose a stream, automatic pick): its view model, as the app's
 * graph builds it for the stream route, lists the streams of the installed addon that serves the
 * title, and picks one by itself only when auto-play is on and the route did not ask for the list.
 */
@RunWith(RobolectricTestRunner::class)
class StreamListTest {
    @get:Rule val addon = ServedAddon { path ->
        when (path) {
            "/addon/manifest.json" -> STREAM_ADDON_MANIFEST
            "/addon/stream/movie/tt1.json" ->
                """{"streams":[{"name":"Trailer","ytId":"abc"},
                {"name":"1080p","title":"Film.1080p.mkv","url":"http://127.0.0.1/film.mkv","behaviorHints":{"bingeGroup":"local-1080"}},
                {"name":"Torrent","infoHash":"0123456789abcdef0123456789abcdef01234567","fileIdx":2},
                {"name":"Magnet","url":"magnet:?xt=urn:btih:89abcdef0123456789abcdef0123456789abcdef&tr=udp%3A%2F%2F127.0.0.1%3A6969"}]}"""
            else -> null
        }
    }
    private val graph = appGraph()

    private fun streamScreen(vararg args: Pair<String, String>): PlaybackSession =
        graph.viewModel<PlaybackSession>(SavedStateHandle(mapOf("videoId" to "tt1", "contentType" to "movie", "title" to "Film", *args)))
            .also { session -> waitFor { !session.uiState.value.isLoading && session.uiState.value.allStreams.isNotEmpty() } }

    @Test
    fun installedAddonStreamsAreListed() {
        val session = streamScreen()
        val state = session.uiState.value

        assertEquals(listOf("Trailer", "1080p", "Torrent", "Magnet"), state.streams.map { it.name })
        assertEquals(listOf("Local"), state.addonNames)
        assertEquals("local-1080", state.streams[1].behaviorHints?.bingeGroup)
        assertEquals(2, state.streams[2].effectiveFileIdx)
        // A magnet goes to the player by its hash, with its trackers as the torrent's sources.
        val magnet = session.resolvePlaybackItem(state.streams[3])!!
        assertEquals("89abcdef0123456789abcdef0123456789abcdef" to listOf("tracker:udp://127.0.0.1:6969"), magnet.infoHash to magnet.sources)
        assertNull(state.autoPlayStream)
    }

    @Test
    fun autoPlayPicksTheFirstPlayableStreamUnlessTheListIsAsked() = runBlocking {
        val settings = graph.playerSettingsDataStore.get() as PlayerSettingsDataStore
        PlayerSettingsDataStore.dataStoreOf(settings).edit { it[settings.autoPlayModeKey] = AutoPlayMode.FIRST_STREAM.name }

        // The trailer has nothing the player can open, so the pick passes over it.
        val session = streamScreen()
        val pick = session.uiState.value.autoPlayStream!!
        assertEquals("1080p", pick.name)
        // Handed to the player once: back on the screen, the list shows instead of playing again.
        assertEquals("http://127.0.0.1/film.mkv", session.resolvePlaybackItem(pick)?.url)
        assertNull(session.uiState.value.autoPlayStream)
        val manual = streamScreen("manualSelection" to "true").uiState.value
        assertNull(manual.autoPlayStream)
        assertEquals(4, manual.streams.size)
    }
}
