package unnamed

import com.sysalin.tv.SignedIn
import com.sysalin.tv.click
import com.sysalin.tv.openSettings
import com.sysalin.tv.press
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Settings › Playback's autoplay rows: the next episode's switch and the stream auto-play mode are stored
 * where the player, the external-player return (ExternalPlayerReturnTest) and the stream screen read them; the
 * still-watching row shows only with the next episode on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class AutoplaySettingsTest {
    @get:Rule val account = SignedIn()

    @Test
    fun theAutoplayRowsStoreWhatThePlayerAndTheStreamScreenRead() {
        val activity = openSettings("autoplay-settings", "Playback")
        val window = activity.window.decorView
        val store = appGraph().playerSettingsDataStore.get() as PlayerSettingsDataStore
        press(activity, "autoplay-settings-off") { texts -> "Play the next episode automatically" in texts && "Ask if you are still watching" !in texts }
        click(window, "Play the next episode automatically")
        waitFor { runBlocking { store.autoPlayNextEpisodeFlow.first() } }
        press(activity, "autoplay-settings-on") { "Ask if you are still watching" in it }

        // The mode's picker (a dialog window of its own) offers the first stream.
        click(window, "Auto-play a stream")
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        click(ShadowDialog.getLatestDialog().window!!.decorView, "The first stream")
        waitFor { runBlocking { store.autoPlayFlow.first().first } == AutoPlayMode.FIRST_STREAM }
    }
}
