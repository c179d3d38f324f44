package unnamed

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.lifecycle.SavedStateHandle
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit

/** F12, the player's on-screen info: the pause overlay comes with a pause and takes the remote's keys. */
@RunWith(RobolectricTestRunner::class)
class PlayerInfoTest {
    private val server = MockWebServer().apply {
        dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest): MockResponse =
                if (request.path == "/film.wav") MockResponse().setHeader("Content-Type", "audio/wav").setBody(wav())
                else MockResponse().setResponseCode(404)
        }
        start()
    }
    private var screen: PlayerViewModel2? = null

    @After
    fun stop() {
        screen?.stopPlayback()
        server.shutdown()
    }

    /** Ten seconds of 8 kHz mono 16-bit silence as a WAV file. */
    private fun wav(): Buffer {
        val data = 8000 * 2 * 10
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data).put("WAVE".toByteArray())
            .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(data)
        return Buffer().write(header.array()).write(ByteArray(data))
    }

    /** Runs the main looper with the clock (ExoPlayer's thread works to it) until [condition] holds. */
    private fun awaitEngine(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
        assertTrue(condition())
    }

    /** A remote key pressed on the player screen with its controls hidden. */
    private fun PlayerViewModel.press(keyCode: Int) = onKey(
        KeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, keyCode)), false, false,
        FocusRequester(), FocusRequester(), FocusRequester(), uiState.value, DelayFocusTarget.SLIDER, false,
        postPlayState.value, false,
    )

    @Test
    fun aPauseShowsThePauseOverlayWhichTakesTheRemotesKeys() {
        val screen = appGraph().viewModel<PlayerViewModel2>(
            SavedStateHandle(mapOf("streamUrl" to server.url("/film.wav").toString(), "title" to "Film"))
        )
        this.screen = screen
        val vm = screen.playerSession
        vm.onActivityAvailable(null)
        awaitEngine { vm.uiState.value.isPlaying }
        vm.hideControls()
        // Centre with the controls hidden pauses: the pause overlay comes up.
        assertTrue(vm.press(android.view.KeyEvent.KEYCODE_DPAD_CENTER))
        awaitEngine { !vm.uiState.value.isPlaying }
        assertTrue(vm.uiState.value.showPauseOverlay)
        // Another key only takes the overlay down; playback stays paused.
        assertTrue(vm.press(android.view.KeyEvent.KEYCODE_DPAD_DOWN))
        assertFalse(vm.uiState.value.showPauseOverlay)
        assertFalse(vm.exoPlayer!!.playWhenReady)
        // Paused again from the controls' play/pause; centre on the overlay plays on and takes it down.
        vm.togglePlayPause()
        vm.togglePlayPause()
        assertTrue(vm.uiState.value.showPauseOverlay)
        vm.press(android.view.KeyEvent.KEYCODE_DPAD_CENTER)
        awaitEngine { vm.uiState.value.isPlaying }
        assertFalse(vm.uiState.value.showPauseOverlay)
    }
}
