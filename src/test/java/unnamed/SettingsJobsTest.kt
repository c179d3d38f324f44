package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import com.sysalin.tv.click
import com.sysalin.tv.domain.model.UserProfile
import com.sysalin.tv.layOut
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

/**
 * Settings hub, player choice and subtitles. The layout choices, the debrid page and AnimeSkip
 * have classes of their own: a later test of a class finds the earlier test's stores of the same files still open in
 * the process, and their writes then do not show.
 */
class SettingsJobsTest : SettingsGraphTest() {
    /** The rail drops Account/Profiles outside the primary profile, and the locked categories on the access check's lock. */
    @Test
    fun settingsRailFollowsTheProfileAndTheLock() {
        val root = viewModel(SettingsRootViewModel::class.java)
        await(root.isSharedProfile) { it }
        await(root.editLocked) { !it }
        val profiles = component.profileManager.get() as ProfileManager
        onWorker {
            profiles.saveProfile(UserProfile(id = 2, name = "Guest"))
            profiles.selectProfile(profiles.profiles.value.first { it.id == 2 })
        }
        await(root.isSharedProfile) { !it }
        (component.accessManager.get() as AccessManager).applyResponse("""{"status":"active","settings_locked":true}""")
        await(root.editLocked) { it }
    }

    /**
     * The player choice, and the subtitle style and skip options of the Playback pane's subtitle panel,
     * are what the player's settings read; each panel change applies to the stored settings.
     */
    @Test
    fun playbackChoicesReachThePlayerSettings() {
        val playback = viewModel(PlaybackSettingsViewModel::class.java)
        playback.setPlayerPreference(PlayerPreference.EXTERNAL)
        await(playback.settings) { it.playerPreference == PlayerPreference.EXTERNAL }
        val player = component.playerSettingsDataStore.get() as PlayerSettingsDataStore
        assertEquals(SourceType.EXTERNAL, await(player.settings) { true }.sourceType)

        playback.updatePlaybackSettings { it.copy(subtitleStyle = it.subtitleStyle.copy(sizePercent = 150, languageCode = "de", followDevice = false)) }
        playback.updatePlaybackSettings { it.copy(autoSkip = true, scaleMode = ScaleMode.ZOOM) }
        val stored = poll(player.settings) { it.autoSkip && it.subtitleStyle.sizePercent == 150 }
        assertEquals(150, stored.subtitleStyle.sizePercent)
        assertEquals("de", stored.subtitleStyle.languageCode)
        assertEquals(ScaleMode.ZOOM, stored.scaleMode)
        assertEquals(SourceType.EXTERNAL, stored.sourceType)
    }

    /** Two subtitle switches pressed before the stored settings come back both apply, each on what the other left. */
    @Test
    fun twoSubtitleSwitchesPressedInARowBothApply() {
        var stored = PlaybackSettings()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { Column { SettingsPanel(PlaybackSettings(), { stored = it(stored) }) {} } }
        val view = activity.window.decorView
        layOut(view)
        click(view, "Background")
        click(view, "Show subtitles")
        val style = PlaybackSettings().subtitleStyle
        assertEquals(!style.showBackground to !style.showSubtitles, stored.subtitleStyle.showBackground to stored.subtitleStyle.showSubtitles)
    }
}
