package unnamed

import androidx.lifecycle.SavedStateHandle
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit

/**
 * The internal player (F1): the player view model, as the graph builds it for the player route,
 * starts the route's stream in ExoPlayer when the screen arrives, and its own state follows the
 * engine (playing, position).
 */
@RunWith(RobolectricTestRunner::class)
class PlayerJobsTest {
    private val server = MockWebServer().apply { start() }

    @After
    fun stop() {
        server.shutdown()
    }

    /** Ten seconds of 8 kHz mono 16-bit silence as a WAV file. */
    private fun wav(seconds: Int = 10): Buffer {
        val data = 8000 * 2 * seconds
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data).put("WAVE".toByteArray())
            .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(data)
        return Buffer().write(header.array()).write(ByteArray(data))
    }

    private fun player(vararg args: Pair<String, String>): PlayerViewModel =
        appGraph().viewModel<PlayerViewModel2>(SavedStateHandle(mapOf(*args))).playerSession

    @Test
    fun theRouteStreamPlaysAndThePlayerStateFollows() {
        server.enqueue(MockResponse().setHeader("Content-Type", "audio/wav").setBody(wav()))
        val url = server.url("/film.wav").toString()
        val vm = player("streamUrl" to url, "title" to "Film")
        // The screen hands its activity over on arrival; that starts the stream.
        vm.onActivityAvailable(null)
        waitFor { vm.exoPlayer != null && vm.uiState.value.isPlaying }
        assertEquals("/film.wav", server.takeRequest().path)
        assertEquals(url, vm.exoPlayer!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        // A second arrival (the screen recomposed) starts nothing new.
        val engine = vm.exoPlayer
        vm.onActivityAvailable(null)
        assertTrue(vm.exoPlayer === engine && server.requestCount == 1)
        // Play/pause from the remote pauses the engine; again, it plays on to the end.
        vm.togglePlayPause()
        waitFor { !vm.uiState.value.isPlaying && !engine!!.playWhenReady }
        vm.togglePlayPause()
        repeat(30) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) }
        waitFor { vm.uiState.value.playbackEnded && vm.playbackState.value.currentPosition == 10_000L }
    }
}
