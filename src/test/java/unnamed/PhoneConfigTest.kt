package unnamed

import com.sysalin.tv.core.server.DeviceIpAddress
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Configure from a phone over the local network: the layout settings' poster QR code shows the page's
 * address; a refused URL leaves the page open with an error, a sent pattern is saved and closes it.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneConfigTest {
    @Test
    fun posterPatternSentFromThePhoneIsSavedAndThePageCloses() {
        assumeTrue("no network address on this machine", DeviceIpAddress.get(appGraphContext()) != null)
        val component = appGraph()
        val layout = component.viewModel<LayoutSettingsViewModel>()
        layout.startCustomPosterQrMode()
        val shown = layout.posterQrState.value
        assertTrue(shown.isShowing && shown.qrBitmap != null)
        val port = shown.displayUrl!!.substringAfterLast(':').toInt()

        assertEquals(400, send(port, "ftp://posters.test/x.jpg"))
        waitFor { layout.posterQrState.value.error != null }
        assertTrue(layout.posterQrState.value.isShowing)

        assertEquals(200, send(port, "https://posters.test/{imdb}.jpg"))
        waitFor { !layout.posterQrState.value.isShowing }
        val store = component.layoutPreferenceDataStore.get() as LayoutPreferenceDataStore
        waitFor { runBlocking { store.filterMode.first() } == "https://posters.test/{imdb}.jpg" }
    }

    /** Posts the phone page's form to the TV's page on [port]; answers the status. */
    private fun send(port: Int, url: String): Int {
        val request = Request.Builder().url("http://127.0.0.1:$port/").post(FormBody.Builder().add("url", url).build()).build()
        return OkHttpClient().newCall(request).execute().use { it.code }
    }
}
