package unnamed

import com.sysalin.tv.SignedIn
import com.sysalin.tv.click
import com.sysalin.tv.openSettings
import com.sysalin.tv.layOut
import com.sysalin.tv.press
import com.sysalin.tv.texts
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Connect Trakt from Settings › Tracking: the sheet shows the device code that Trakt gives,
 * asks for the token at the code's interval while it is pending, and keeps the tokens once granted.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class TraktConnectTest {
    @get:Rule val account = SignedIn()

    @Test
    fun connectShowsTheDeviceCodeAndKeepsTheGrantedTokens() {
        val activity = openSettings("trakt-connect", "Tracking")
        press(activity, "trakt-connect-tracking") { "Trakt is not connected." in it }
        click(activity.window.decorView, "Trakt")
        // The Trakt sheet is a dialog of its own.
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        click(sheet, "Connect")
        fun shown() = layOut(sheet).let { texts(sheet) }
        awaitEngine { shown().containsAll(listOf("AB12CD34", "https://trakt.test/activate")) }
        awaitEngine { "Connected as Trakt user" in shown() }
        assertEquals("tok-1", runBlocking { (appGraph().traktAuthDataStore.get() as TraktAuthDataStore).accessToken() })
        assertTrue(polls >= 2)
    }

    companion object {
        @Volatile var polls = 0
        @ClassRule @JvmField val trakt = LocalServer("chataka.trakt.url") { request ->
            when (request.requestUrl?.encodedPath) {
                "/oauth/device/code" -> MockResponse().setBody(
                    """{"device_code":"dev-1","user_code":"AB12CD34","verification_url":"https://trakt.test/activate","expires_in":600,"interval":1}"""
                )
                // The first answer is pending (400); the second grants the tokens.
                "/oauth/device/token" -> if (++polls < 2) MockResponse().setResponseCode(400) else MockResponse().setBody(
                    """{"access_token":"tok-1","refresh_token":"ref-1","token_type":"bearer","created_at":1700000000,"expires_in":7776000,"scope":"public"}"""
                )
                else -> MockResponse().setResponseCode(404)
            }
        }
    }
}
