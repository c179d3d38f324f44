package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.media3.exoplayer.analytics.PlayerId
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Settings › Playback › memory (job K8): the buffer values that the memory pane stores through its view model are
 * the player's load control at the next stream.
 */
@RunWith(RobolectricTestRunner::class)
class BufferSettingsTest {
    private val server = MockWebServer().apply {
        // One second of 8 kHz mono 16-bit silence as a WAV file.
        val data = ByteArray(16000)
        val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data.size).put("WAVE".toByteArray())
            .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(data.size)
        enqueue(MockResponse().setHeader("Content-Type", "audio/wav").setBody(Buffer().write(header.array()).write(data)))
        start()
    }
    private var screen: PlayerViewModel2? = null

    @After
    fun stop() {
        screen?.stopPlayback()
        server.shutdown()
    }

    /** A rebuffer threshold above the minimum buffer (which ExoPlayer refuses as it is) still builds the player. */
    @Test
    fun theMemoryPaneBuffersReachThePlayersLoadControl() {
        val pane = appGraph().viewModel<PlaybackSettingsViewModel>()
        pane.updatePlaybackSettings {
            it.copy(slidingWindowEnabled = true, bufferConfig = it.bufferConfig.copy(minBufferMs = 10_000, rebufferMs = 20_000, backBufferMs = 30_000))
        }
        waitFor { pane.playbackSettings.value.bufferConfig.backBufferMs == 30_000 }

        val screen = appGraph().viewModel<PlayerViewModel2>(SavedStateHandle(mapOf("streamUrl" to server.url("/film.wav").toString(), "title" to "Film")))
        this.screen = screen
        val vm = screen.playerSession
        vm.onActivityAvailable(null)
        waitFor { vm.exoPlayer != null }
        assertEquals(30_000_000L, vm.loadControl!!.getBackBufferDurationUs(PlayerId.UNSET))
    }
}
