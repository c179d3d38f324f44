package unnamed

import androidx.lifecycle.SavedStateHandle
import com.sysalin.tv.SignedIn
import com.sysalin.tv.click
import com.sysalin.tv.openSettings
import com.sysalin.tv.press
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Settings › Playback's audio and video rows from the settings rail: what they store is what the player
 * takes at the next stream (the preferred audio language picks the track, skip silence, the Dolby Vision mode in
 * the stream's startup record).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class SettingsPanesTest {
    @get:Rule val account = SignedIn()

    @Test
    fun theAudioAndVideoRowsReachThePlayer() {
        val server = MockWebServer().apply {
            enqueue(MockResponse().setBody(Buffer().write(dubbedFilm())))
            start()
        }
        var screen: PlayerViewModel2? = null
        try {
            val activity = openSettings("settings-panes", "Playback")
            val window = activity.window.decorView
            press(activity, "playback-audio") { texts -> listOf("Preferred audio language", "Skip silence", "Tunneled playback", "Dolby Vision mode").all { it in texts } }
            click(window, "Skip silence")
            // The language and Dolby Vision pickers store these.
            val pane = appGraph().viewModel<PlaybackSettingsViewModel>()
            pane.setAudioLanguage(pane.store.preferredAudioLanguageKey, "fr")
            pane.updatePlaybackSettings { it.copy(dolbyVisionMode = DolbyVisionMode.HDR10_BASE_LAYER) }
            waitFor { pane.settings.value.let { it.skipSilence && it.preferredAudioLanguage == "fr" && it.dolbyVisionMode == DolbyVisionMode.HDR10_BASE_LAYER } }

            screen = appGraph().viewModel<PlayerViewModel2>(SavedStateHandle(mapOf("streamUrl" to server.url("/dub.mkv").toString(), "title" to "Film")))
            val vm = screen.playerSession
            vm.onActivityAvailable(null)
            waitFor { vm.exoPlayer != null }
            awaitEngine { vm.uiState.value.audioTracks.any { it.selected } && vm.diagnosticsState?.hdrformat != null }
            assertEquals("fr", vm.uiState.value.audioTracks.first { it.selected }.language)
            assertTrue(vm.exoPlayer!!.skipSilenceEnabled)
            // HDR10 base layer: the startup record names the format HDR10 where the stream reports none.
            assertEquals("HDR10", vm.diagnosticsState!!.hdrformat)
        } finally {
            screen?.stopPlayback()
            server.shutdown()
        }
    }
}
