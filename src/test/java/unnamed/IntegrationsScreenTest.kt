package unnamed

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.sysalin.tv.SignedIn
import com.sysalin.tv.click
import com.sysalin.tv.contrast
import com.sysalin.tv.openSettings
import com.sysalin.tv.press
import com.sysalin.tv.roots
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * From the start, Settings reaches the media servers pane (Content discovery › Media servers), where a
 * server typed in is added, saved and removed (I10), and the tracking page's services card (Trakt,
 * Simkl and MDBList: I3's connect entry).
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
        click(root, "Media servers")
        press(activity, "integrations-servers") { it.containsAll(listOf("No media server added yet.", "Add a media server")) }
        // The address and the name, typed as a keyboard would, then Add: the server is saved and a connect is tried.
        fun fields() = roots(root).flatMap { allNodes(it) }.filter { SemanticsActions.SetText in it.config }
        fields()[0].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("http://127.0.0.1:9/"))
        fields()[1].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Attic"))
        repeat(5) { org.robolectric.shadows.ShadowLooper.idleMainLooper() }
        click(root, "Add")
        press(activity, "integrations-servers-added") { it.containsAll(listOf("Attic", "http://127.0.0.1:9/")) && "No media server added yet." !in it }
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
    }

    private fun allNodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { allNodes(it) }
}
