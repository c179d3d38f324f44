/*
 * Drives Settings › Playback's torrent rows through the real UI. The first test picks a profile in
 * a dialog and checks that the engine's settings flow holds it and that a fresh TorrentSettings
 * reads it too, so it is stored and not only in memory. The second seeds a file in the engine's
 * cache folder, presses the clear row once it shows the size, and waits until the engine reports
 * an empty cache and the folder is gone.
 */
package unnamed

import com.sysalin.tv.SignedIn
import com.sysalin.tv.click
import com.sysalin.tv.openSettings
import com.sysalin.tv.press
import com.sysalin.tv.core.torrent.TorrentProfile
import com.sysalin.tv.core.torrent.TorrentService
import com.sysalin.tv.core.torrent.TorrentSettings
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Settings › Playback's torrent section: the profile picked in its picker is the engine's stored profile,
 * read back at the next start.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class TorrentSettingsTest {
    @get:Rule val account = SignedIn()

    @Test
    fun pickingAProfileStoresItForTheEngine() {
        val activity = openSettings("torrent-profile", "Playback")
        press(activity, "torrent-profile-row") { "Torrent profile" in it }
        click(activity.window.decorView, "Torrent profile")
        // The picker opens as a dialog with its own window, so clicking Turbo must search that
        // dialog's decor view.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        click(ShadowDialog.getLatestDialog().window!!.decorView, "Turbo")
        val engine = appGraph().torrentService.get() as TorrentService
        waitFor { engine.settings.settings.value.first == TorrentProfile.Turbo }
        // A new TorrentSettings instance over the app context reads Turbo, which shows the profile
        // was written to storage.
        assertEquals(TorrentProfile.Turbo, TorrentSettings(appGraphContext()).settings.value.first)
    }
}

/** The torrent section's clear row deletes the engine's cache folder; with nothing cached it is off. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class TorrentCacheClearTest {
    @get:Rule val account = SignedIn()

    @Test
    fun clearingTheCacheDeletesTheEngineFolder() {
        val folder = File(appGraphContext().cacheDir, "torrent/piece")
        folder.mkdirs()
        // A 3 × 1024 × 1024 byte file, or 3,145,728 bytes, so the row offers clearing and shows "3
        // MB".
        File(folder, "0").writeBytes(ByteArray(3 * 1024 * 1024))
        val activity = openSettings("torrent-cache", "Playback")
        press(activity, "torrent-cache-full") { "Clear torrent cache" in it && "3 MB" in it }
        click(activity.window.decorView, "Clear torrent cache")
        val engine = appGraph().torrentService.get() as TorrentService
        // The engine's cache state reaching 0 marks the end of the clear. The folder check only
        // holds after that.
        waitFor { engine.cacheState.value == 0L }
        assertFalse(engine.cacheDir.exists())
    }
}
