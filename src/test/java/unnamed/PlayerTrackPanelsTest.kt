package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import android.view.KeyEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sysalin.tv.click
import com.sysalin.tv.clickableWith
import com.sysalin.tv.contrast
import com.sysalin.tv.drawn
import com.sysalin.tv.layOut
import com.sysalin.tv.nodes
import com.sysalin.tv.roots
import com.sysalin.tv.texts
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The player's controls, whose buttons each show their word, and its audio and subtitle panels on the
 * player screen, in a process of their own (a second screen in one test process gets no recompositions).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class PlayerTrackPanelsTest {
    @get:Rule val player = PlayerStreams()

    /**
     * The audio panel is the tree's AudioTrackDialog: its delay step sets the player's audio delay. The subtitle
     * panel lists none and the tracks, and its style row opens the tree's SubtitleSettings, whose first control
     * (size down, focused) sets the player's subtitle size.
     */
    @Test
    fun theAudioAndSubtitlePanelsChangeThePlayersState() {
        val vm = player.open("streamUrl" to player.url("/film.wav"), "title" to "Film").playerSession
        vm.onActivityAvailable(null)
        awaitEngine { vm.uiState.value.audioTracks.isNotEmpty() }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { PlayerScreen(vm, { _, _, _, _, _ -> }, {}, { _, _, _, _ -> }, { _, _ -> }, {}) }
        val view = activity.window.decorView
        val shown = { layOut(view); texts(view) }
        // The film has ended: Back takes its post-play actions down, and the controls' buttons each show their own word
        // (no two draw the same pixels).
        awaitEngine { vm.postPlayState.value.showActions }
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        vm.showControls()
        val buttons = {
            val bitmap = drawn(view)
            listOf("Captions", "Audio", "Sources").map { word ->
                val box = roots(view).firstNotNullOf { clickableWith(it, word) }.boundsInWindow
                (box.left.toInt() until box.right.toInt()).flatMap { x -> (box.top.toInt() until box.bottom.toInt()).map { y -> bitmap.getPixel(x, y) } }
            }
        }
        awaitEngine { "Back to details" !in shown() && "Sources" in shown() && buttons().distinct().size == 3 }
        vm.showAudioPanel()
        awaitEngine { listOf("Audio delay", "Amplification").all { it in shown() } }
        // The selected track's row reads: its name stands out from the row's colour.
        val selected = roots(view).flatMap { nodes(it) }.first { it.config.getOrNull(SemanticsProperties.Selected) == true }
        assertTrue(contrast(view, nodes(selected).first { SemanticsActions.GetTextLayoutResult in it.config }) >= 4.5)
        click(view, "Increase")
        awaitEngine { vm.uiState.value.audioDelayMs == 50 }

        vm.hideAudioPanel()
        vm.showSubtitlePanel()
        awaitEngine { listOf("Off", "Subtitle style").all { it in shown() } && "—" !in shown() }
        click(view, "Subtitle style")
        awaitEngine { "Size" in shown() }
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        awaitEngine { vm.uiState.value.subtitleStyle.sizePercent == 90 }
    }
}
