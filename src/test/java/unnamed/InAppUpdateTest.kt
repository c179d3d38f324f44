package unnamed

import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The in-app update (N1) through the update view model from the graph: the newest stable release shows the banner, downloads, asks for the unknown-sources permission before installing, and a dismissed release stays hidden. */
@RunWith(RobolectricTestRunner::class)
class InAppUpdateTest {
    private val graph = appGraph()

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
        val updates = graph.viewModel<UpdatePackage>()

        waitFor { updates.uiState.value.showBanner }
        assertEquals("2.0.0", updates.uiState.value.update?.versionName)
        assertEquals(listOf("Faster start"), updates.uiState.value.update?.releaseNotes)

        updates.downloadUpdate()
        waitFor { updates.uiState.value.downloadedApkPath != null }
        assertEquals("APK-2.0.0", File(updates.uiState.value.downloadedApkPath!!).readText())

        // The system lets this app install nothing yet: the permission dialog comes first.
        updates.installUpdateOrRequestPermission()
        waitFor { updates.uiState.value.showUnknownSourcesDialog }
        updates.dismissUnknownSourcesDialog()

        updates.dismissBanner()
        assertFalse(updates.uiState.value.showBanner)
        val again = graph.viewModel<UpdatePackage>()
        waitFor { again.uiState.value.update != null && !again.uiState.value.isChecking }
        assertFalse(again.uiState.value.showBanner)
    }
}
