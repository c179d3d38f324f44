package unnamed

import android.content.Intent
import androidx.datastore.preferences.core.edit
import com.sysalin.tv.SignedIn
import com.sysalin.tv.click
import com.sysalin.tv.press
import com.sysalin.tv.start
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Pieces of the jobs that the running program had not reached, each through the screens from MainActivity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class JobAuditTest {
    @get:Rule val account = SignedIn()

    /** G3: the library tab loads the cloud files, and with the external player preferred a file opens in it. */
    @Test
    fun libraryCloudFilePlaysInThePreferredExternalPlayer() {
        val graph = appGraph()
        runBlocking { (graph.debridSettingsStore.get() as DebridSettingsStore).setApiKey("torbox", "key-1") }
        val store = graph.playerSettingsDataStore.get() as PlayerSettingsDataStore
        runBlocking { PlayerSettingsDataStore.dataStoreOf(store).edit { it[store.engineKey] = PlayerPreference.EXTERNAL.name } }
        val activity = start("audit-library-home") { "Library" in it }
        click(activity.window.decorView, "Library")
        press(activity, "audit-library") { "Film · film.mkv" in it }
        click(activity.window.decorView, "Film · film.mkv")
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val launched = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_VIEW to "https://cdn.test/film.mkv", launched.action to launched.dataString)
    }

    companion object {
        // TorBox's cloud list and link for the saved key.
        @ClassRule @JvmField val torBox = LocalServer("chataka.torbox.url") { request ->
            when (request.requestUrl?.encodedPath) {
                "/v1/api/torrents/mylist" -> MockResponse().setBody(
                    """{"success":true,"data":[{"id":1,"name":"Film","download_finished":true,"files":[
                      {"id":10,"name":"Film/film.mkv","short_name":"film.mkv","size":100,"mimetype":"video/x-matroska"}]}]}"""
                )
                "/v1/api/torrents/requestdl" -> MockResponse().setBody("""{"success":true,"data":"https://cdn.test/film.mkv"}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
    }
}
