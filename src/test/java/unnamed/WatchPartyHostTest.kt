/*
 * Robolectric UI test of hosting a watch party on a landscape TV-sized screen, with native
 * graphics so that colours and bounds can be measured. The class-level backend answers only the
 * create and set-host-only RPCs, both with room p9, code HOST42 and members Ann and Bo; only the
 * second sets host_only. The test drives CodeScreen through the shared WatchPartyManager. It
 * clicks by visible text, confirms each backend call with awaitRequest, and idles the main looper
 * between steps so that Compose and the manager's callbacks run. It then checks the invite dialog,
 * the contrast of the focused host-only row, and scrolling to End party.
 */
package unnamed

import android.os.Looper
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.test.platform.app.InstrumentationRegistry
import com.sysalin.tv.click
import com.sysalin.tv.clickableWith
import com.sysalin.tv.contrast
import com.sysalin.tv.nodes
import com.sysalin.tv.press
import com.sysalin.tv.roots
import com.sysalin.tv.texts
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Hosting: the watch-party page creates a party at the backend, then shows its code, its members and the invite
 * with the party's link; host-only is set at the room; the page scrolls down to the host's End party.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class WatchPartyHostTest {
    companion object {
        @ClassRule @JvmField val backend = LocalServer("chataka.server.url", trailingSlash = false) { request ->
            when (request.path) {
                "/rest/v1/rpc/watch_party_create" -> MockResponse().setBody(
                    """{"member_id":"dev-1","room":{"id":"p9","code":"HOST42","controller_id":"dev-1","media":{"type":"movie","id":"tt1"}},"members":[{"id":"dev-1","display_name":"Ann"},{"id":"dev-2","display_name":"Bo"}]}"""
                )
                "/rest/v1/rpc/watch_party_set_host_only" -> MockResponse().setBody(
                    """{"member_id":"dev-1","room":{"id":"p9","code":"HOST42","controller_id":"dev-1","host_only":true,"media":{"type":"movie","id":"tt1"}},"members":[{"id":"dev-1","display_name":"Ann"},{"id":"dev-2","display_name":"Bo"}]}"""
                )
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    @Test
    fun createdPartyShowsItsCodeMembersAndInvite() {
        val manager = appGraph().watchPartyManager.get() as WatchPartyManager
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { CodeScreens.CodeScreen("", {}, { _: Any? -> }, manager, currentComposer, 0) }
        idle()

        click(activity.window.decorView, "Watch together")
        // awaitRequest yields the recorded request for that path, or null when none arrived, hence
        // the assertNotNull.
        val create = backend.awaitRequest("/rest/v1/rpc/watch_party_create")
        assertNotNull("no create request reached the backend", create)
        // Polls up to 200 rounds of a 10 ms sleep plus idling, about two seconds. Once the party
        // is set, the remaining rounds do nothing.
        repeat(200) { if (manager.sessionStateFlow.value.party == null) { Thread.sleep(10); idle() } }
        assertEquals("chataka://party/HOST42", manager.sessionStateFlow.value.party?.link)
        press(activity, "party-host") { it.containsAll(listOf("HOST42", "Ann", "Bo", "2 of 8 members", "Join a watch party")) }

        // Host-only is the room's setting: the host's toggle sets it at the backend as well.
        click(activity.window.decorView, "Host controls only")
        val hostOnly = backend.awaitRequest("/rest/v1/rpc/watch_party_set_host_only")
        assertNotNull("the host-only switch did not reach the room", hostOnly)
        // The request body names the parameter p_host_only with true.
        assertTrue(hostOnly!!.body.readUtf8().contains("\"p_host_only\":true"))
        // Only the set-host-only response has host_only true, so this shows the manager took the
        // room from that reply.
        assertTrue(manager.sessionStateFlow.value.party!!.hostOnly)

        click(activity.window.decorView, "Join a watch party")
        // The invite is a Dialog, found through Robolectric's latest-dialog shadow, and its texts
        // are read from the dialog's own window.
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull("the invite opened no dialog", dialog)
        val invite = texts(dialog.window!!.decorView)
        assertTrue(invite.toString(), invite.containsAll(listOf("Join code", "HOST42", "QR code to join the party")))
        dialog.dismiss()

        // Focused, the host-only switch row reads: its title and description stand out from the row's focus colour.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val root = activity.window.decorView
        fun hostOnlyRow() = roots(root).firstNotNullOf { clickableWith(it, "Host controls only") }
        // Touch mode is off so focus takes effect, and focus is requested through the row's
        // semantics action rather than a click.
        hostOnlyRow().config[SemanticsActions.RequestFocus].action!!.invoke()
        idle()
        // Each text node in the row is measured against what is drawn behind it. 4.5 is the WCAG
        // AA contrast ratio for normal text.
        val contrasts = nodes(hostOnlyRow()).filter { SemanticsProperties.Text in it.config }.map { contrast(root, it) }
        // Exactly two text nodes must be found, the title and the description, and both must pass.
        assertTrue(contrasts.toString(), contrasts.size == 2 && contrasts.all { it >= 4.5 })
        // Down the page with the remote: it scrolls to the focused row, so the host's End party comes on screen.
        press(activity, "party-host-end", *IntArray(10) { KeyEvent.KEYCODE_DPAD_DOWN }) { "End party" in it }
        val end = roots(root).firstNotNullOf { clickableWith(it, "End party") }
        // The button's bottom edge must lie within the decor view's height, so it is fully on
        // screen after the D-pad presses.
        assertTrue(end.boundsInRoot.toString(), end.positionInRoot.y + end.size.height <= root.height)
        manager.leaveParty()
    }

    /**
     * Five idles, so that work posted while an earlier idle ran gets run as well.
     */
    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle() }
}
