package unnamed

import androidx.datastore.preferences.core.edit
import androidx.lifecycle.SavedStateHandle
import com.sysalin.tv.domain.model.DebridStreamFeatureFilter
import com.sysalin.tv.domain.model.DebridStreamMinimumQuality
import com.sysalin.tv.domain.model.DebridStreamPreferences
import com.sysalin.tv.domain.model.DebridStreamSortCriterion
import com.sysalin.tv.domain.model.DebridStreamSortDirection
import com.sysalin.tv.domain.model.DebridStreamSortKey
import com.sysalin.tv.domain.model.DebridStreamSortMode
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The debrid stream preferences on the stream screen's list: with a TorBox key stored, the
 * addon's torrents are debrid streams, and the list that the stream route's view model shows
 * follows the stored filters, order, caps and name template. The direct stream is no debrid
 * stream and stays.
 */
@RunWith(RobolectricTestRunner::class)
class DebridStreamPreferencesTest {
    @get:Rule val addon = ServedAddon { path ->
        when (path) {
            "/addon/manifest.json" -> STREAM_ADDON_MANIFEST
            "/addon/stream/movie/tt1.json" -> """{"streams":[
                {"name":"A","title":"Film.2160p.WEB-DL.HEVC.mkv","infoHash":"${hash('1')}"},
                {"name":"B","title":"Film.1080p.BluRay.x264.mkv","infoHash":"${hash('2')}"},
                {"name":"C","title":"Film.1080p.WEB-DL.x265-GRP.mkv","infoHash":"${hash('3')}"},
                {"name":"D","title":"Film.720p.HDTV.x264.mkv","infoHash":"${hash('4')}"},
                {"name":"Direct","url":"http://127.0.0.1/film.mkv"}]}"""
            else -> null
        }
    }
    private val graph = appGraph()

    /** The names the stream screen lists once the debrid settings hold [preferences] (and [nameTemplate]). */
    private fun listed(preferences: DebridStreamPreferences, nameTemplate: String = ""): List<String?> {
        val store = graph.debridSettingsStore.get() as DebridSettingsStore
        runBlocking {
            store.setApiKey("torbox", "key-1")
            store.setStreamPreferences(preferences)
            DebridSettingsStore.dataStore(store).edit { it[store.nameTemplateKey] = nameTemplate }
        }
        val session = graph.viewModel<PlaybackSession>(SavedStateHandle(mapOf("videoId" to "tt1", "contentType" to "movie", "title" to "Film")))
        waitFor { !session.uiState.value.isLoading && session.uiState.value.allStreams.isNotEmpty() }
        return session.uiState.value.streams.map { it.name }
    }

    /** Filtered (1080p at least), ordered lowest resolution first, then capped at one a resolution: C, the second 1080p, goes. */
    @Test
    fun minimumQualityCustomSortAndMaxPerResolutionShapeTheList() {
        val lowestFirst = listOf(DebridStreamSortCriterion(DebridStreamSortKey.RESOLUTION, DebridStreamSortDirection.ASC))
        val preferences = DebridStreamPreferences(
            minimumQuality = DebridStreamMinimumQuality.P1080, sortMode = DebridStreamSortMode.CUSTOM, sortCriteria = lowestFirst, maxPerResolution = 1,
        )
        assertEquals(listOf("B", "A", "Direct"), listed(preferences))
    }

    @Test
    fun cachedOnlyKeepsWhatTheServiceHolds() {
        assertEquals(listOf("A", "Direct"), listed(DebridStreamPreferences(cachedFilter = DebridStreamFeatureFilter.ONLY)))
    }

    @Test
    fun nameTemplateNamesTheDebridRows() {
        assertEquals(
            listOf("2160p WEB-DL HEVC", "1080p BluRay AVC", "1080p WEB-DL HEVC GRP", "720p HDTV AVC", "Direct"),
            listed(DebridStreamPreferences(), "{resolution} {quality} {encode} {group}"),
        )
    }

    companion object {
        fun hash(digit: Char) = digit.toString().repeat(40)

        // The TorBox stand-in holds the first torrent only, and answers the stored key alone.
        @ClassRule @JvmField val torBox = LocalServer("chataka.torbox.url") { request ->
            when {
                request.getHeader("Authorization") != "Bearer key-1" -> MockResponse().setResponseCode(401)
                request.requestUrl?.encodedPath == "/v1/api/torrents/checkcached" ->
                    MockResponse().setBody("""{"success":true,"data":{"${hash('1')}":{"name":"Film","size":1}}}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
    }
}
