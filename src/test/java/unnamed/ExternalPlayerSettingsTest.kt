package unnamed

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import com.sysalin.tv.SignedIn
import com.sysalin.tv.click
import com.sysalin.tv.openSettings
import com.sysalin.tv.press
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Settings › Playback's stream rows: with the external player chosen, the subtitle row decides
 * whether a launch hands the player the stream's subtitle; the engine-fallback row decides whether a failed mpv
 * start plays again with ExoPlayer. One test: both flags live in the player settings' store, which a second
 * graph in this class would open again.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class ExternalPlayerSettingsTest {
    @get:Rule val account = SignedIn()

    private val info = ExternalPlaybackInfo("tt1", "movie", "Film", null, null, null, "tt1", null, null, null, null, 0)

    private fun player(): Pair<PlayerViewModel2, PlayerViewModel> {
        val screen = appGraph().viewModel<PlayerViewModel2>(SavedStateHandle(mapOf("streamUrl" to "http://127.0.0.1:9/film.mkv", "title" to "Film")))
        return screen to screen.playerSession
    }

    @Test
    fun theStreamRowsDecideTheSubtitleExtraAndTheEngineFallback() {
        val activity = openSettings("external-settings", "Playback")
        val window = activity.window.decorView
        // The subtitle and skip-segment rows show only for the external player; the fallback row always.
        press(activity, "external-settings-internal") { texts -> "Switch to ExoPlayer on error" in texts && "Send subtitles to the external player" !in texts }
        click(window, "External player")
        press(activity, "external-settings-external") { texts -> listOf("Send subtitles to the external player", "Send skip segments to the external player").all { it in texts } }

        // Forwarding on (the default): the launch carries the subtitle.
        val tracker = appGraph().externalPlaybackTracker.get() as ExternalPlaybackTracker
        assertTrue(tracker.launchPlayback(info, "http://127.0.0.1:9/film.mkv", "Film", "http://127.0.0.1:9/film.srt"))
        val withSubs = shadowOf(activity).nextStartedActivityForResult.intent
        assertArrayEquals(arrayOf(Uri.parse("http://127.0.0.1:9/film.srt")), withSubs.getParcelableArrayExtra("subs"))
        // Switched off in the pane: the next launch has no subs extra.
        click(window, "Send subtitles to the external player")
        waitFor { !tracker.playbackSettings.value.externalPlayerForwardSubtitles }
        assertTrue(tracker.launchPlayback(info, "http://127.0.0.1:9/film.mkv", "Film", "http://127.0.0.1:9/film.srt"))
        val withoutSubs = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("http://127.0.0.1:9/film.mkv", withoutSubs.dataString)
        assertFalse(withoutSubs.hasExtra("subs"))

        // A failed mpv start switches to ExoPlayer while the row is on (the default) ...
        val (firstScreen, switching) = player()
        waitFor { switching.autoSwitchOnError }
        switching.activeEngine = PlayerEngine.MVP_PLAYER
        assertTrue(switching.tryPlaybackFallback("mpv failed", true))
        assertEquals(PlayerEngine.EXOPLAYER, switching.activeEngine)
        firstScreen.stopPlayback()
        // ... and not once it is switched off: the error stays with mpv.
        click(window, "Switch to ExoPlayer on error")
        waitFor { !tracker.playbackSettings.value.autoSwitchInternalPlayerOnError }
        val (secondScreen, staying) = player()
        waitFor { !staying.autoSwitchOnError }
        staying.activeEngine = PlayerEngine.MVP_PLAYER
        assertFalse(staying.tryPlaybackFallback("mpv failed", true))
        assertEquals(PlayerEngine.MVP_PLAYER, staying.activeEngine)
        assertNull(staying.lastErrorMessage)
        secondScreen.stopPlayback()
    }
}
