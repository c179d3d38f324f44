package unnamed

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.sysalin.tv.ChatakaApplication
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SignedIn
import com.sysalin.tv.start
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * An invite link (chataka://party/<code>) starts the app on the watch-party route with its code, whose page joins
 * that party; a code the backend does not know ends the join with the party's message. A guest hears of host-only
 * control and of being removed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class PartyLinkTest {
    companion object {
        /** The app's backend is this server for the graph that the test's application builds. */
        @ClassRule @JvmField val backend = LocalServer("chataka.server.url", trailingSlash = false) { request ->
            val known = "GUEST1" in request.body.clone().readUtf8()
            when (request.path) {
                "/rest/v1/rpc/watch_party_preview" -> MockResponse().setBody(if (known) """{"code":"GUEST1"}""" else """{"error":"not_found"}""")
                "/rest/v1/rpc/watch_party_join" -> MockResponse().setBody(
                    """{"member_id":"dev-2","room":{"id":"p1","code":"GUEST1","controller_id":"dev-1","media":{"type":"movie","id":"tt1"}},"members":[{"id":"dev-1","display_name":"Host"},{"id":"dev-2","display_name":"Guest"}]}"""
                )
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    /** Joining needs an account: a session as a completed sign-in leaves it. */
    @get:Rule val account = SignedIn()

    @Test
    fun inviteLinkJoinsItsCodeAndAnUnknownCodeSaysTheJoinEnded() {
        val app = ApplicationProvider.getApplicationContext<ChatakaApplication>()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("chataka://party/abc123"))
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        start("party-link", link) { "Watch party" in it && "Watch together" in it }

        // The page joins the link's code: the join asks the backend for that party (other parts of the app, the
        // access check, call the same backend).
        val preview = backend.awaitRequest("/rest/v1/rpc/watch_party_preview")
        assertNotNull("no join request reached the backend", preview)
        assertTrue(preview!!.body.readUtf8().contains("\"ABC123\""))
        // The backend knows no such party: the app says so.
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(2131822718) }

        // A guest in a known party: the host's host-only switch, on and off, and the host removing this guest each say so.
        val manager = appGraph().watchPartyManager.get() as WatchPartyManager
        manager.joinParty("guest1")
        waitFor { manager.sessionStateFlow.value.party != null }
        listOf(
            Triple("control", buildJsonObject { put("host_only", true) }, "Only the host controls playback now"),
            Triple("control", buildJsonObject { put("host_only", false) }, "Everyone can control playback now"),
            Triple("member_left", buildJsonObject { put("member_id", "dev-2"); put("reason", "removed") }, "The host removed you from the party"),
        ).forEach { (event, payload, text) ->
            manager.scope.launch { manager.handleBroadcast(event, payload) }
            waitFor { ShadowToast.getTextOfLatestToast() == text }
        }
    }
}
