package unnamed

import androidx.lifecycle.SavedStateHandle
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Settings › Playback › video (job K6): the decoder picked on the pane is the one the player's engine takes. */
@RunWith(RobolectricTestRunner::class)
class DecoderSettingsTest {
    private var screen: PlayerViewModel2? = null

    @After
    fun stop() {
        screen?.stopPlayback()
    }

    @Test
    fun theChosenDecoderReachesThePlayer() {
        val pane = appGraph().viewModel<PlaybackSettingsViewModel>()
        pane.updatePlaybackSettings { it.copy(decoderMode = DecoderMode.DISABLED) }
        waitFor { pane.playbackSettings.value.decoderMode == DecoderMode.DISABLED }

        val screen = appGraph().viewModel<PlayerViewModel2>(SavedStateHandle(mapOf("streamUrl" to "http://127.0.0.1:9/film.mkv", "title" to "Film")))
        this.screen = screen
        val vm = screen.playerSession
        waitFor { vm.decoderMode == DecoderMode.DISABLED && vm.uiState.value.decoderMode == DecoderMode.DISABLED }
    }
}
