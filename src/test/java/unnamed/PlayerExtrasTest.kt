package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.datastore.preferences.core.edit
import com.sysalin.tv.click
import com.sysalin.tv.texts
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The intro skip's other pieces on the player: Anime Skip's sections as skip intervals, and the fill mode
 * (skip_fill) of the playback settings as the picture's fit; the next-episode card on the player screen.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerExtrasTest {
    @get:Rule val player = PlayerStreams { path ->
        when (path) {
            "/addon/manifest.json" ->
                """{"id":"org.local","name":"Local","version":"1.0.0","types":["series"],"resources":["meta"],"idPrefixes":["tt"]}"""
            "/addon/meta/series/tt2.json" ->
                """{"meta":{"id":"tt2","type":"series","name":"Show","videos":[
                {"id":"tt2:1:1","title":"Pilot","season":1,"episode":1},{"id":"tt2:1:2","title":"Two","season":1,"episode":2}]}}"""
            else -> null
        }?.let { MockResponse().setBody(it) }
    }

    companion object {
        /** Anime Skip: the show "Show", whose episode 2 of season 1 has a canon start, an intro at 6 s, more canon at 8 s and credits at 9 s. */
        @ClassRule @JvmField val animeSkip = LocalServer("chataka.animeskip.url") { request ->
            if (request.path == "/graphql" && request.getHeader("X-Client-ID") == "client-1" && "\"search\":\"Show\"" in request.body.clone().readUtf8()) {
                MockResponse().setBody(
                    """{"data":{"searchShows":[{"name":"Show","episodes":[
                    {"season":"1","number":"1","baseDuration":10.0,"timestamps":[{"at":1.0,"type":{"name":"Intro"}}]},
                    {"season":"1","number":"2","baseDuration":10.0,"timestamps":[{"at":9.0,"type":{"name":"Credits"}},
                    {"at":0.0,"type":{"name":"Canon"}},{"at":6.0,"type":{"name":"Intro"}},{"at":8.0,"type":{"name":"Canon"}}]}]}]}}"""
                )
            } else MockResponse().setResponseCode(404)
        }
    }

    private fun startedFilm(vararg args: Pair<String, String>): PlayerViewModel {
        val vm = player.open("streamUrl" to player.url("/film.wav"), "title" to "Show", *args).playerSession
        vm.onActivityAvailable(null)
        waitFor { vm.exoPlayer != null }
        return vm
    }

    /**
     * With AnimeSkip on and a client id set, an episode's sections come from Anime Skip: each
     * runs to the next one (the last to the episode's length), and only intros and credits of
     * them are offered to skip.
     */
    @Test
    fun animeSkipSectionsAreTheEpisodesSkipIntervals() {
        val settings = appGraph().skipIntroSettingsDataStore.get() as SkipIntroSettingsDataStore
        runBlocking {
            settings.setAnimeSkipEnabled(true)
            settings.setAnimeSkipClientId("client-1")
        }
        val vm = startedFilm("contentId" to "tt7", "contentType" to "series", "videoId" to "tt7:1:2", "season" to "1", "episode" to "2")
        awaitEngine { vm.skipIntervals.isNotEmpty() }
        assertEquals(listOf(SkipInterval("op", 6_000L, 8_000L), SkipInterval("ed", 9_000L, 10_000L)), vm.skipIntervals)
    }

    /** Near an episode's end the player screen shows the next episode's card; Watch now hands that episode to the route. */
    @Test
    fun theNextEpisodeCardShowsNearTheEndAndPlaysIt() {
        runBlocking { (appGraph().addonRepository.get() as AddonRepositoryImpl).addAddon(player.url("/addon/manifest.json")) }
        val settings = appGraph().playerSettingsDataStore.get() as PlayerSettingsDataStore
        runBlocking { PlayerSettingsDataStore.dataStoreOf(settings).edit { it[settings.autoPlayNextEpisodeKey] = true } }
        val vm = startedFilm("contentId" to "tt2", "contentType" to "series", "videoId" to "tt2:1:1", "season" to "1", "episode" to "1")
        waitFor { vm.uiState.value.nextEpisode?.id == "tt2:1:2" && vm.uiState.value.streamAutoPlayNextEpisodeEnabled }
        // Paused, then moved on to 9.9 s of ten: past the 98 % at which the card shows, before the end.
        awaitEngine { vm.uiState.value.isPlaying }
        vm.togglePlayPause()
        awaitEngine { !vm.exoPlayer!!.playWhenReady }
        vm.seekTo(9_900L)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var handedOn: String? = null
        activity.setContent { PlayerScreen(vm, { _, _, _, _, _ -> }, {}, { id, _, _, _ -> handedOn = id }, { _, _ -> }, {}) }
        val window = activity.window.decorView
        awaitEngine { listOf("Up next", "S1 E2 - Two").all { it in texts(window) } }
        click(window, "Watch now")
        awaitEngine { handedOn == "tt2:1:2" }
    }

    /** The playback settings' fill mode is the picture's fit where this device stored no aspect mode. */
    @Test
    fun theStoredFillModeIsThePicturesFit() {
        val settings = appGraph().playerSettingsDataStore.get() as PlayerSettingsDataStore
        runBlocking { settings.updatePlaybackSettings { it.copy(scaleMode = ScaleMode.ZOOM) } }
        val vm = startedFilm()
        waitFor { vm.uiState.value.aspectMode == AspectMode.ZOOM }
    }
}
