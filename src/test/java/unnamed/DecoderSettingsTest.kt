package unnamed

import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Settings › Playback › video: the decoder picked on the pane is the one the player's engine takes. */
@RunWith(RobolectricTestRunner::class)
class DecoderSettingsTest {
    @get:Rule val player = PlayerStreams()

    @Test
    fun theChosenDecoderReachesThePlayer() {
        val pane = appGraph().viewModel<PlaybackSettingsViewModel>()
        pane.updatePlaybackSettings { it.copy(decoderMode = DecoderMode.DISABLED) }
        waitFor { pane.playbackSettings.value.decoderMode == DecoderMode.DISABLED }

        val vm = player.open("streamUrl" to "http://127.0.0.1:9/film.mkv", "title" to "Film").playerSession
        waitFor { vm.decoderMode == DecoderMode.DISABLED && vm.uiState.value.decoderMode == DecoderMode.DISABLED }
    }
}
