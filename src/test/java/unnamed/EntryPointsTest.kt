/*
 * Three independent tests reach the app by routes other than the launcher. The badge test starts
 * the layout screen's QR mode, posts a form to the port its display URL names, and waits for the
 * stream-badge store. The media-session test connects a MediaController to the player's session
 * token and steers the ExoPlayer through it. The periodic test signs in, starts MainActivity and
 * waits for a log line.
 */
package unnamed

import androidx.media3.session.MediaController
import com.sysalin.tv.core.server.DeviceIpAddress
import com.sysalin.tv.signIn
import com.sysalin.tv.signOut
import com.sysalin.tv.start
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assume.assumeTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

/**
 * Entry points besides the launcher: the badge config page a phone sends to, the media session that
 * a remote or an assistant commands while the player plays, and the periodic library pulls MainActivity starts.
 */
@RunWith(RobolectricTestRunner::class)
class EntryPointsTest {
    @get:Rule val player = PlayerStreams()

    @Test
    fun badgeSourceSentFromThePhoneIsStoredWhereTheBadgesReadIt() {
        // assumeTrue skips the test, rather than failing it, on a machine with no network address.
        assumeTrue("no network address on this machine", DeviceIpAddress.get(appGraphContext()) != null)
        val component = appGraph()
        val layout = component.viewModel<LayoutSettingsViewModel>()
        layout.startStreamBadgeQrMode()
        // The port is whatever follows the last colon, so a display URL ending in ":8080" gives
        // 8080.
        val port = layout.streamBadgeState.value.displayUrl!!.substringAfterLast(':').toInt()

        val request = Request.Builder().url("http://127.0.0.1:$port/").post(FormBody.Builder().add("url", "https://badges.test/b.json").build()).build()
        assertEquals(200, OkHttpClient().newCall(request).execute().use { it.code })
        // Waits for the QR mode to close before the store is checked.
        waitFor { !layout.streamBadgeState.value.isShowing }
        val store = component.streamBadgeSettingsDataStore.get() as StreamBadgeSettingsDataStore
        waitFor { runBlocking { store.state.first().text } == "https://badges.test/b.json" }
    }

    @Test
    fun mediaSessionCommandsReachThePlayingPlayer() {
        val vm = player.open("streamUrl" to player.url("/film.wav"), "title" to "Film").playerSession
        vm.onActivityAvailable(null)
        awaitEngine { vm.uiState.value.isPlaying }
        val connecting = MediaController.Builder(appGraphContext(), vm.mediaSession!!.token).buildAsync()
        // The future is polled through awaitEngine until it is done, so get() returns without
        // blocking.
        awaitEngine { connecting.isDone }
        val remote = connecting.get()
        remote.pause()
        awaitEngine { !vm.exoPlayer!!.playWhenReady }
        remote.seekTo(6_000L)
        // Accepts any position at or past the seek target.
        awaitEngine { vm.exoPlayer!!.currentPosition >= 6_000L }
        remote.release()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    fun theStartedAppPullsTheAccountsLibraryPeriodically() {
        signIn()
        try {
            start("entry-periodic") { it.isNotEmpty() }
            // The pull is seen only through a log line under this tag, read from Robolectric's
            // ShadowLog.
            waitFor { ShadowLog.getLogsForTag("StartupSyncService").any { it.msg.startsWith("Periodic library pull requested") } }
        } finally {
            signOut()
        }
    }
}
