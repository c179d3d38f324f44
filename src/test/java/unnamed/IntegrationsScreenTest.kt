package unnamed

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import com.sysalin.tv.SignedIn
import com.sysalin.tv.click
import com.sysalin.tv.collect
import com.sysalin.tv.contrast
import com.sysalin.tv.openSettings
import com.sysalin.tv.press
import com.sysalin.tv.roots
import com.sysalin.tv.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * From the start, Settings reaches the addons page and the media servers pane (Content discovery › Media servers),
 * where a server typed in is added (its error under its address), saved and removed, the tracking page's services card
 * (Trakt, Simkl and MDBList: the MDBList ratings' connect entry) and Integrations › Debrid, each page under its own header.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class IntegrationsScreenTest {
    @get:Rule val account = SignedIn()

    @Test
    fun settingsReachTheServersPaneAndTheTrackingServices() {
        val activity = openSettings("integrations", "Content discovery")
        val root = activity.window.decorView
        press(activity, "integrations-discovery") { "Media servers" in it }
        // The addons page is headed by its own title.
        click(root, "Addons")
        press(activity, "integrations-addons") { it.containsAll(listOf("Addons", "Install, order and remove addons.", "Addon manifest URL")) && "Content discovery" !in it }
        activity.onBackPressedDispatcher.onBackPressed()
        press(activity, "integrations-discovery-back") { "Media servers" in it }
        click(root, "Media servers")
        press(activity, "integrations-servers") { it.containsAll(listOf("No media server added yet.", "Add a media server")) }
        // The address and the name, typed as a keyboard would, then Add: the server is saved and a connect is tried.
        fun fields() = roots(root).flatMap { allNodes(it) }.filter { SemanticsActions.SetText in it.config }
        fields()[0].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("http://127.0.0.1:9/"))
        fields()[1].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Attic"))
        repeat(5) { org.robolectric.shadows.ShadowLooper.idleMainLooper() }
        click(root, "Add")
        press(activity, "integrations-servers-added") { "Attic" in it && "http://127.0.0.1:9/\nFailed to connect to /127.0.0.1:9" in it }
        // Beside a long error the name and the address keep their width: the address takes one line, the error wraps under it.
        val server = roots(root).flatMap { allNodes(it) }.first { "http://127.0.0.1:9/\nFailed to connect to /127.0.0.1:9" in collect(it, ArrayList()) && SemanticsActions.GetTextLayoutResult in it.config }
        val layout = ArrayList<TextLayoutResult>().also { server.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single()
        assertEquals(0, layout.getLineForOffset("http://127.0.0.1:9/".length - 1))
        assertEquals(listOf("Attic"), RemotePersistence(appGraphContext()).load().map { it.name })
        click(root, "Remove")
        press(activity, "integrations-servers-removed") { "No media server added yet." in it }

        activity.onBackPressedDispatcher.onBackPressed()
        press(activity, "integrations-discovery-again") { "Tracking" in it }
        click(root, "Tracking")
        press(activity, "integrations-tracking") { it.containsAll(listOf("Tracking services", "Trakt", "Simkl", "MDBList")) }
        // Focused, Trakt's row reads: its title stands out from the row's focus colour.
        fun traktRow() = roots(root).flatMap { allNodes(it) }.first { it.config.getOrNull(SemanticsProperties.TestTag) == "tracking_provider_trakt" }
        traktRow().config[SemanticsActions.RequestFocus].action!!.invoke()
        press(activity, "integrations-tracking-focused") { "Trakt" in it }
        assertTrue(contrast(root, allNodes(traktRow()).first { it.config.getOrNull(SemanticsProperties.Text)?.first()?.text == "Trakt" }) >= 4.5)
        // Integrations › Debrid is headed by its own title, with no format string shown unformatted.
        click(root, "Integrations")
        press(activity, "integrations-hub") { "Debrid" in it }
        click(root, "Debrid")
        press(activity, "integrations-debrid") { it.containsAll(listOf("Debrid", "TorBox and Premiumize keys, and stream formatting.", "TorBox")) }
        assertTrue(texts(root).toString(), texts(root).none { "Stream selection priority" in it || "%1\$s" in it })
    }

    private fun allNodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { allNodes(it) }
}
