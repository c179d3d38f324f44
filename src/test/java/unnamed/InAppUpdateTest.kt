/*
 * Drives the in-app update against local mock servers that serve a release list and APK bodies.
 * The server address goes into the chataka.tmdb.url system property before anything reads it. The
 * first class runs the update view model directly: banner, download, permission prompt, and a
 * dismissal that outlasts the view model. The second class does the same from the screen and
 * clicks through the permission dialog. The third throttles a one-megabyte APK so a download can
 * be cancelled partway through.
 */
package unnamed

import android.provider.Settings
import android.view.KeyEvent
import com.sysalin.tv.SignedIn
import com.sysalin.tv.click
import com.sysalin.tv.start
import com.sysalin.tv.texts
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The in-app update through the update view model from the graph: the newest stable release shows the banner, downloads, asks for the unknown-sources permission before installing, and a dismissed release stays hidden. */
@RunWith(RobolectricTestRunner::class)
class InAppUpdateTest {
    /**
     * One graph for the whole test, so the second UpdatePackage below shares the first one's
     * stored state.
     */
    private val graph = appGraph()

    /**
     * Of the three releases, the test expects 2.0.0: 1.9.0 is lower and 2.1.0-beta is flagged
     * prerelease, even though 2.1.0 is the highest number. Only /app.apk has a body, so a download
     * of any other release would not match the asserted text.
     */
    private val server = bodyServer { request ->
        when (request.path) {
            "/releases.json" ->
                """[{"version_name":"1.9.0","download_url":"${url("/old.apk")}"},
                {"version_name":"2.1.0-beta","download_url":"${url("/beta.apk")}","prerelease":true},
                {"version_name":"2.0.0","download_url":"${url("/app.apk")}","release_notes":["Faster start"]}]"""
            "/app.apk" -> "APK-2.0.0"
            else -> null
        }
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun newestStableReleaseDownloadsAndAsksToInstall() {
        // No stored feed: the release list is read from the API proxy, pointed at this machine.
        System.setProperty("chataka.tmdb.url", server.url("/").toString())
        // Created only after the property is set, so its release check can reach this server.
        val updates = graph.viewModel<UpdatePackage>()

        waitFor { updates.uiState.value.showBanner }
        assertEquals("2.0.0", updates.uiState.value.update?.versionName)
        assertEquals(listOf("Faster start"), updates.uiState.value.update?.releaseNotes)

        updates.downloadUpdate()
        waitFor { updates.uiState.value.downloadedApkPath != null }
        // The downloaded file holds exactly the body served for /app.apk, which proves the 2.0.0
        // URL was the one fetched.
        assertEquals("APK-2.0.0", File(updates.uiState.value.downloadedApkPath!!).readText())

        // The system lets this app install nothing yet: the permission dialog comes first.
        updates.installUpdateOrRequestPermission()
        waitFor { updates.uiState.value.showUnknownSourcesDialog }
        updates.dismissUnknownSourcesDialog()

        // Dismissing hides the banner at once; the new view model below checks whether that choice
        // is kept.
        updates.dismissBanner()
        assertFalse(updates.uiState.value.showBanner)
        val again = graph.viewModel<UpdatePackage>()
        // Waits until the new view model has found the update and finished checking, so a hidden
        // banner cannot simply mean the check is still running.
        waitFor { again.uiState.value.update != null && !again.uiState.value.isChecking }
        assertFalse(again.uiState.value.showBanner)
    }
}

/** From the start: installing without the permission opens the prompt; Cancel and Back close it, Open settings opens the system's page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class UpdatePermissionPromptTest {
    @get:Rule val account = SignedIn()

    private val server = bodyServer { request ->
        when (request.path) {
            "/releases.json" -> """[{"version_name":"9.0.0","download_url":"${url("/app.apk")}"}]"""
            "/app.apk" -> "APK-9.0.0"
            else -> null
        }
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun thePromptClosesOnCancelAndBackAndOpensTheSystemPage() {
        System.setProperty("chataka.tmdb.url", server.url("/").toString())
        // The activity starts with a check that its texts show the update banner, which means the
        // release check against this server has already answered.
        val activity = start("update-banner") { "Update available" in it }
        val window = activity.window.decorView
        click(window, "Update available")
        // Clicking the banner downloads the APK; its label then reads Downloaded, and clicking it
        // asks to install.
        waitFor { "Downloaded" in texts(window) }
        // Evaluates to the latest dialog only while it is showing, so it is null both before the
        // prompt opens and after it closes.
        val prompt = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // Two passes open the prompt again each time, one closed by its Cancel button and one by
        // the Back key.
        for (close in listOf("Cancel", "Back")) {
            click(window, "Downloaded")
            waitFor { prompt() != null }
            if (close == "Cancel") {
                click(prompt()!!.window!!.decorView, "Cancel")
            } else {
                val dialog = prompt()!!
                // Both the down and the up event are sent, because a platform Dialog handles Back
                // on the key-up that follows a tracked key-down.
                dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            }
            waitFor { prompt() == null }
        }
        click(window, "Downloaded")
        waitFor { prompt() != null }
        click(prompt()!!.window!!.decorView, "Open settings")
        waitFor { prompt() == null }
        // The settings page is started from the application, so its intent is read from the
        // application's shadow.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.action)
    }
}

/** Cancelling a running update download stops the transfer: the APK in the cache stops growing. */
@RunWith(RobolectricTestRunner::class)
class UpdateDownloadCancelTest {
    /**
     * Uses its own dispatcher, not bodyServer, so the APK response can be throttled.
     */
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/releases.json" -> MockResponse().setBody("""[{"version_name":"9.0.0","download_url":"${url("/app.apk")}"}]""")
                "/app.apk" -> MockResponse().setBody(Buffer().write(ByteArray(1 shl 20))).throttleBody(8192, 50, TimeUnit.MILLISECONDS)
                else -> MockResponse().setResponseCode(404)
            }
        }
        // Started here so url() can resolve the APK address when the release list is served.
        start()
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun cancellingTheDownloadStopsTheTransfer() {
        System.setProperty("chataka.tmdb.url", server.url("/").toString())
        val updates = appGraph().viewModel<UpdatePackage>()
        waitFor { updates.uiState.value.update != null }
        updates.downloadUpdate()
        // Waits for progress above zero, so the cancel lands on a transfer that has already begun
        // writing.
        waitFor { (updates.uiState.value.downloadProgress ?: 0f) > 0f }
        updates.cancelDownload()
        val apk = File(RuntimeEnvironment.getApplication().cacheDir, "updates/update.apk")
        // The first pause lets writes already under way finish; the file must then keep the same
        // length over the next second.
        Thread.sleep(500)
        val size = apk.length()
        Thread.sleep(1000)
        assertEquals(size, apk.length())
    }
}
