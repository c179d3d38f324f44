package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import android.view.Choreographer
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import com.sysalin.tv.layOut
import com.sysalin.tv.texts
import kotlinx.coroutines.flow.update
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The player's on-screen info: the pause overlay comes with a pause and takes the remote's
 * keys; the frame-rate switch shows its panel on the player screen.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerInfoTest {
    @get:Rule val player = PlayerStreams()

    /** A remote key pressed on the player screen with its controls hidden. */
    private fun PlayerViewModel.press(keyCode: Int) = onKey(
        KeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, keyCode)), false, false,
        FocusRequester(), FocusRequester(), FocusRequester(), uiState.value, DelayFocusTarget.SLIDER, false,
        postPlayState.value, false,
    )

    /** The player of the route for the served film, once it plays. */
    private fun playingFilm(): PlayerViewModel {
        val vm = player.open("streamUrl" to player.url("/film.wav"), "title" to "Film").playerSession
        vm.onActivityAvailable(null)
        awaitEngine { vm.uiState.value.isPlaying }
        return vm
    }

    @Test
    fun aPauseShowsThePauseOverlayWhichTakesTheRemotesKeys() {
        val vm = playingFilm()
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

    /**
     * The display mode an AFR switch went to shows on the player screen as the frame-rate panel
     * (StreamInfoPanel): frame rate and resolution; when its moment is over the player hears of it.
     */
    @Test
    fun aFrameRateSwitchShowsItsPanelOnThePlayerScreen() {
        // Paused, so the film does not end meanwhile.
        val vm = playingFilm().apply { togglePlayPause() }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { PlayerScreen(vm, { _, _, _, _, _ -> }, {}, { _, _, _, _ -> }, { _, _ -> }, {}) }
        vm._uiState.update { it.copy(displayModeInfo = DisplayModeInfo(3840, 2160, 23.976f), showDisplayModeInfo = true) }
        // Frames run with the clock as the looper idles, so the panel is read at each frame.
        var shown = false
        var frames = 0
        Choreographer.getInstance().postFrameCallback(object : Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                layOut(activity.window.decorView)
                shown = texts(activity.window.decorView).containsAll(listOf("Frame rate", "23.976 Hz", "3840x2160"))
                if (!shown && frames++ < 600) Choreographer.getInstance().postFrameCallback(this)
            }
        })
        awaitEngine { shown }
        awaitEngine { !vm.uiState.value.showDisplayModeInfo }
    }
}
