/*
 * Checks the phone configuration pages that the debrid and plugin view models serve on the local
 * network. Each test starts the view model's QR mode, reads the port from the URL it shows, and
 * posts a form the way the phone page would. The debrid form lands in the stored settings and the
 * view model's state. The plugin repository instead becomes a pending change that the TV must
 * confirm before the repository is fetched. Both tests are skipped on a machine with no network
 * address.
 */
package unnamed

import com.sysalin.tv.core.server.DeviceIpAddress
import com.sysalin.tv.domain.model.DebridStreamCodecFilter
import com.sysalin.tv.domain.model.PluginRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The phone configuration pages that the settings' view models open (the badge and poster pages: PhoneConfigTest):
 * what the phone sends reaches the stored settings; a plugin repository waits for the TV's confirmation.
 */
@RunWith(RobolectricTestRunner::class)
class LanConfigServersTest {
    @Test
    fun debridFormatterSentFromThePhoneIsStored() {
        // Skips rather than fails when the device has no address to serve the page on.
        assumeTrue("no network address on this machine", DeviceIpAddress.get(appGraphContext()) != null)
        val debrid = appGraph().viewModel<DebridAuthViewModel>()
        debrid.startFormatterQrMode()
        val shown = debrid.state.value
        assertTrue(shown.isFormatterQrModeActive && shown.formatterQrCodeBitmap != null)
        // Takes the digits after the last colon of the shown URL, so a URL ending in :8080 gives
        // port 8080.
        val port = shown.formatterServerUrl!!.substringAfterLast(':').toInt()

        // A form with only a sort mode is answered 400; the full form below is answered 200.
        assertEquals(400, post(port, "sortMode" to "FASTEST"))
        assertEquals(200, post(port, "name" to "{title} {resolution}", "description" to "{size}", "maxResults" to "7", "codecFilter" to "HEVC"))
        // Polls the stored settings until the name template, the maximum of 7 results and the HEVC
        // filter have all arrived.
        waitFor {
            val stored = runBlocking { debrid.dataStore.settingsFlow.first() }
            stored.streamNameTemplate == "{title} {resolution}" && stored.streamPreferences.maxResults == 7 &&
                stored.streamPreferences.codecFilter == DebridStreamCodecFilter.HEVC
        }
        waitFor { debrid.state.value.streamDescriptionTemplate == "{size}" }
        debrid.stopFormatterQrMode()
    }

    @Test
    fun pluginRepositorySentFromThePhoneIsAddedOnceConfirmed() {
        assumeTrue("no network address on this machine", DeviceIpAddress.get(appGraphContext()) != null)
        // The repository's manifest is queued once, so it can be fetched after confirmation.
        val repo = MockWebServer().apply { enqueue(MockResponse().setBody("""{"name":"Phone repo","pluginLists":[]}""")) }
        val plugins = appGraph().viewModel<PluginViewModel>()
        plugins.startQrMode()
        val port = plugins.uiState.value.serverUrl!!.substringAfterLast(':').toInt()

        assertEquals(200, post(port, "url" to repo.url("/repo.json").toString()))
        waitFor { plugins.uiState.value.pendingRepoChange != null }
        // Receiving the URL ends QR mode and leaves the change pending.
        assertEquals(false, plugins.uiState.value.isQrModeActive)
        // Nothing has fetched the repository yet: that waits for the confirmation.
        assertEquals(0, repo.requestCount)
        plugins.confirmPendingChange()
        // After confirming, the repository is fetched and listed under the manifest's name.
        waitFor { plugins.uiState.value.repositories.filterIsInstance<PluginRepository>().any { it.name == "Phone repo" } }
        assertNull(plugins.uiState.value.pendingRepoChange)
        repo.shutdown()
    }

    /** Posts the phone page's form to the TV's page on [port]; answers the status. */
    private fun post(port: Int, vararg fields: Pair<String, String>): Int {
        val body = FormBody.Builder().apply { fields.forEach { (name, value) -> add(name, value) } }.build()
        val request = Request.Builder().url("http://127.0.0.1:$port/").post(body).build()
        // use closes the response once its status code has been read.
        return OkHttpClient().newCall(request).execute().use { it.code }
    }
}
