package unnamed

import androidx.media3.exoplayer.analytics.PlayerId
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Settings › Playback › memory: the buffer values that the memory pane stores through its view model are
 * the player's load control at the next stream.
 */
@RunWith(RobolectricTestRunner::class)
class BufferSettingsTest {
    @get:Rule val player = PlayerStreams(seconds = 1)

    /** A rebuffer threshold above the minimum buffer (which ExoPlayer refuses as it is) still builds the player. */
    @Test
    fun theMemoryPaneBuffersReachThePlayersLoadControl() {
        val pane = appGraph().viewModel<PlaybackSettingsViewModel>()
        pane.updatePlaybackSettings {
            it.copy(slidingWindowEnabled = true, bufferConfig = it.bufferConfig.copy(minBufferMs = 10_000, rebufferMs = 20_000, backBufferMs = 30_000))
        }
        waitFor { pane.playbackSettings.value.bufferConfig.backBufferMs == 30_000 }

        val vm = player.open("streamUrl" to player.url("/film.wav"), "title" to "Film").playerSession
        vm.onActivityAvailable(null)
        waitFor { vm.exoPlayer != null }
        assertEquals(30_000_000L, vm.loadControl!!.getBackBufferDurationUs(PlayerId.UNSET))
    }
}
