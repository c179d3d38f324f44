package unnamed

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.sysalin.tv.ChatakaApplication
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Hosting (M1): the watch-party page creates a party at the backend, then shows its code, its members and the invite with the party's link; host-only is set at the room. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class WatchPartyHostTest {
    companion object {
        private val server = MockWebServer()
        private var previousUrl: String? = null

        @JvmStatic
        @BeforeClass
        fun pointTheBackendHere() {
            server.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                    "/rest/v1/rpc/watch_party_create" -> MockResponse().setBody(
                        """{"member_id":"dev-1","room":{"id":"p9","code":"HOST42","controller_id":"dev-1","media":{"type":"movie","id":"tt1"}},"members":[{"id":"dev-1","display_name":"Ann"}]}"""
                    )
                    "/rest/v1/rpc/watch_party_set_host_only" -> MockResponse().setBody(
                        """{"member_id":"dev-1","room":{"id":"p9","code":"HOST42","controller_id":"dev-1","host_only":true,"media":{"type":"movie","id":"tt1"}},"members":[{"id":"dev-1","display_name":"Ann"}]}"""
                    )
                    else -> MockResponse().setResponseCode(404)
                }
            }
            server.start()
            previousUrl = System.getProperty("chataka.server.url")
            System.setProperty("chataka.server.url", server.url("/").toString().trimEnd('/'))
        }

        @JvmStatic
        @AfterClass
        fun restore() {
            previousUrl?.let { System.setProperty("chataka.server.url", it) } ?: System.clearProperty("chataka.server.url")
            server.shutdown()
        }
    }

    @Test
    fun createdPartyShowsItsCodeMembersAndInvite() {
        val app = ApplicationProvider.getApplicationContext<ChatakaApplication>()
        val manager = (app.generatedComponent() as AppComponent).watchPartyManager.get() as WatchPartyManager
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { CodeScreens.CodeScreen("", {}, { _: Any? -> }, manager, currentComposer, 0) }
        idle()

        click(activity.window.decorView, "Watch together")
        val create = awaitRequest("/rest/v1/rpc/watch_party_create")
        assertNotNull("no create request reached the backend", create)
        repeat(200) { if (manager.sessionStateFlow.value.party == null) { Thread.sleep(10); idle() } }
        assertEquals("chataka://party/HOST42", manager.sessionStateFlow.value.party?.link)
        repeat(500) { if ("HOST42" !in texts(activity.window.decorView)) { Thread.sleep(10); idle() } }

        val page = texts(activity.window.decorView)
        assertTrue(page.toString(), page.containsAll(listOf("HOST42", "Ann", "1 of 8 members", "Join a watch party")))

        // Host-only is the room's setting: the host's toggle sets it at the backend as well.
        click(activity.window.decorView, "Host controls only")
        val hostOnly = awaitRequest("/rest/v1/rpc/watch_party_set_host_only")
        assertNotNull("the host-only switch did not reach the room", hostOnly)
        assertTrue(hostOnly!!.body.readUtf8().contains("\"p_host_only\":true"))
        assertTrue(manager.sessionStateFlow.value.party!!.hostOnly)

        click(activity.window.decorView, "Join a watch party")
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull("the invite opened no dialog", dialog)
        val invite = texts(dialog.window!!.decorView)
        assertTrue(invite.toString(), invite.containsAll(listOf("Join code", "HOST42", "QR code to join the party")))
        manager.leaveParty()
    }

    /** The first request to [path] within 10 s (the room refresh and the realtime channel call the same server). */
    private fun awaitRequest(path: String): RecordedRequest? {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            val request = server.takeRequest(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS) ?: return null
            if (request.path == path) return request
        }
        return null
    }

    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle() }

    private fun click(view: View, text: String) {
        val node = roots(view).firstNotNullOfOrNull { clickableWith(it, text) }
        assertNotNull("nothing to click shows '$text' in ${texts(view)}", node)
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun clickableWith(node: SemanticsNode, text: String): SemanticsNode? =
        node.children.firstNotNullOfOrNull { clickableWith(it, text) }
            ?: node.takeIf { SemanticsActions.OnClick in it.config && text in collect(it, ArrayList()) }

    private fun roots(view: View): List<SemanticsNode> {
        val out = ArrayList<SemanticsNode>()
        if (view is ViewRootForTest) out += view.semanticsOwner.unmergedRootSemanticsNode
        if (view is ViewGroup) for (i in 0 until view.childCount) out += roots(view.getChildAt(i))
        return out
    }

    private fun texts(view: View): List<String> = roots(view).flatMap { collect(it, ArrayList()) }

    private fun collect(node: SemanticsNode, out: MutableList<String>): List<String> {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.let { out += it }
        node.children.forEach { collect(it, out) }
        return out
    }
}
