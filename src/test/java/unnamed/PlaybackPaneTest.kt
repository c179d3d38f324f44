package unnamed

import com.sysalin.tv.SignedIn
import com.sysalin.tv.click
import com.sysalin.tv.openSettings
import com.sysalin.tv.press
import com.sysalin.tv.core.torrent.TorrentCacheSize
import com.sysalin.tv.core.torrent.TorrentProfile
import com.sysalin.tv.core.torrent.TorrentService
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Settings › Playback from the start: the pane shows the video rows, the memory settings and the torrent section, and
 * the torrent section's switches are the torrent engine's settings.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class PlaybackPaneTest {
    @get:Rule val account = SignedIn()

    @Test
    fun thePlaybackPaneShowsTheMemoryAndTorrentSettings() {
        val activity = openSettings("playback-pane", "Playback")
        val window = activity.window.decorView
        press(activity, "playback-pane") { texts -> listOf("Decoder", "Dolby Vision mode", "Sliding window", "Torrents", "Torrent profile").all { it in texts } }
        // The sliding window shows the buffer rows that the player's load control takes (BufferSettingsTest).
        click(window, "Sliding window")
        press(activity, "playback-memory") { texts -> listOf("Minimum buffer", "Back buffer").all { it in texts } }
        click(window, "Cloud sync")
        val engine = appGraph().torrentService.get() as TorrentService
        waitFor { engine.settings.cacheFlags.value == (true to true) }
        assertEquals(TorrentProfile.Cinema to TorrentCacheSize.MEDIUM, engine.settings.settings.value)
    }
}
