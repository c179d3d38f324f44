package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import android.view.View
import com.sysalin.tv.click
import com.sysalin.tv.layOut
import com.sysalin.tv.texts
import org.robolectric.Robolectric
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The player's panels: while an episode plays, the sources panel lists the episode's other
 * streams and the one picked loads in place; in the episodes panel, another episode picked lists
 * its streams, and the one picked plays that episode in place.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class PlayerPanelsTest {
    @get:Rule val player = PlayerStreams(seconds = 4) { path ->
        when (path.replace("%3A", ":")) {
            "/addon/manifest.json" ->
                """{"id":"org.local","name":"Local","version":"1.0.0","types":["series"],"resources":["meta","stream"],"idPrefixes":["tt"]}"""
            "/addon/meta/series/tt2.json" ->
                """{"meta":{"id":"tt2","type":"series","name":"Show","videos":[
                {"id":"tt2:1:1","title":"Pilot","season":1,"episode":1},{"id":"tt2:1:2","title":"Two","season":1,"episode":2}]}}"""
            "/addon/stream/series/tt2:1:1.json" ->
                """{"streams":[{"name":"720p","url":"${url("/e1.wav")}"},{"name":"1080p","url":"${url("/e1-hd.wav")}"}]}"""
            "/addon/stream/series/tt2:1:2.json" -> """{"streams":[{"name":"720p","url":"${url("/e2.wav")}"}]}"""
            else -> null
        }?.let { MockResponse().setBody(it) }
    }

    private fun url(path: String) = player.url(path)

    /** The texts on screen once the window is laid out as a frame would (lazy lists compose their items only once measured). */
    private fun shown(view: View): List<String> {
        layOut(view)
        return texts(view)
    }

    private fun PlayerViewModel.playingUrl() = exoPlayer?.currentMediaItem?.localConfiguration?.uri?.toString()

    @Test
    fun aSourceOrAnEpisodePickedInThePanelsLoadsInPlace() {
        runBlocking { (appGraph().addonRepository.get() as AddonRepositoryImpl).addAddon(url("/addon/manifest.json")) }
        val vm = player.open(
            "streamUrl" to url("/e1.wav"), "title" to "Show", "contentId" to "tt2", "contentType" to "series",
            "videoId" to "tt2:1:1", "season" to "1", "episode" to "1",
        ).playerSession
        vm.onActivityAvailable(null)
        awaitEngine { vm.playingUrl() == url("/e1.wav") }
        val engine = vm.exoPlayer

        // Sources: the episode's streams; the other one loads in the same engine.
        vm.showSourcesPanel()
        awaitEngine { vm.uiState.value.sourceAllStreams.size == 2 && !vm.uiState.value.isLoadingSourceStreams }
        vm.playSource(vm.uiState.value.sourceAllStreams.first { it.name == "1080p" })
        awaitEngine { vm.playingUrl() == url("/e1-hd.wav") }
        assertTrue(!vm.uiState.value.showSourcesPanel && vm.exoPlayer === engine)

        // Episodes, through the panel the screen draws: the second episode picked lists its streams,
        // and the stream picked plays it.
        vm.showEpisodesPanel()
        awaitEngine { vm.uiState.value.episodes.size == 2 }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { EpisodesPanel(vm.uiState.collectAsState().value, remember { FocusRequester() }, remember { FocusRequester() }, vm) }
        val view = activity.window.decorView
        awaitEngine { "Two" in shown(view) }
        click(view, "Two")
        val stream = "Local|${url("/e2.wav")}||720p|"
        awaitEngine { stream in shown(view) }
        assertEquals(listOf("Local"), vm.uiState.value.episodeAvailableAddons)
        click(view, stream)
        awaitEngine { vm.playingUrl() == url("/e2.wav") }
        val state = vm.uiState.value
        assertEquals(listOf<Any?>("tt2:1:2", 1, 2, false), listOf(state.currentVideoId, state.currentSeason, state.currentEpisode, state.showEpisodesPanel))
        assertTrue(vm.exoPlayer === engine)
    }
}
