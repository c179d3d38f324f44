/*
 * Runs the stream screen under Robolectric against a served addon whose only stream is a magnet
 * entry, clicks that entry, and checks that a dialog appears while nothing is selected. Confirming
 * in the dialog must then set the stored p2p flag and pass exactly one torrent item to the
 * selection callback. The helpers search Compose semantics trees: roots finds every Compose root
 * under a view, clickableWith finds a clickable node by its text, and collect gathers a subtree's
 * texts.
 */
package unnamed

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The torrent warning: on the stream screen, picking a torrent stream before peer-to-peer
 * streaming was agreed to shows the warning instead of playing; agreeing stores the consent
 * (p2p_enabled in the player settings) and hands the stream on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class TorrentWarningTest {
    private val graph = appGraph()
    /**
     * The one stream entry has an infoHash and fileIdx but no URL; every path other than the
     * manifest and movie tt1 maps to null.
     */
    @get:Rule val addon = ServedAddon { path ->
        when (path) {
            "/addon/manifest.json" -> STREAM_ADDON_MANIFEST
            "/addon/stream/movie/tt1.json" ->
                """{"streams":[{"name":"Magnet","infoHash":"0123456789abcdef0123456789abcdef01234567","fileIdx":2}]}"""
            else -> null
        }
    }

    @Test
    fun pickingATorrentWithoutConsentWarnsAndAgreeingRecordsIt() {
        val session = graph.viewModel<PlaybackSession>(SavedStateHandle(mapOf("videoId" to "tt1", "contentType" to "movie", "title" to "Film")))
        // Waits for loading to end with a stream listed, so the screen is composed with the magnet
        // entry rather than a loading state.
        waitFor { !session.uiState.value.isLoading && session.uiState.value.streams.isNotEmpty() }
        val selected = ArrayList<PlaybackItem2>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { StreamScreen(session, false, false, {}, {}, { selected += it }, {}) }
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails unless the activity holds exactly one Compose root; invoking OnClick
        // directly skips touch dispatch.
        clickableWith(roots(activity.window.decorView).single(), "Magnet")!!.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { ShadowDialog.getLatestDialog() != null }
        // The dialog has its own window, so its semantics sit under a root separate from the
        // activity's.
        val prompt = roots(ShadowDialog.getLatestDialog().window!!.decorView).single()
        assertTrue(collect(prompt, ArrayList()).contains("Turn on peer-to-peer streaming for torrents?"))
        assertTrue(selected.isEmpty())

        clickableWith(prompt, "Are you sure?")!!.config[SemanticsActions.OnClick].action!!.invoke()
        val settings = graph.playerSettingsDataStore.get() as PlayerSettingsDataStore
        // The write happens asynchronously after the click, so the flow's first value is polled
        // until it is true.
        waitFor { runBlocking { settings.p2pEnabledFlow.first() } }
        assertEquals(listOf(true), selected.map { it.isTorrent })
    }

    /**
     * Children are searched first, so the deepest clickable match wins over an ancestor that also
     * contains the text; null when nothing in the subtree matches.
     */
    private fun clickableWith(node: SemanticsNode, text: String): SemanticsNode? =
        node.children.firstNotNullOfOrNull { clickableWith(it, text) }
            ?: node.takeIf { SemanticsActions.OnClick in it.config && text in collect(it, ArrayList()) }

    /**
     * Depth-first over the view tree, taking each Compose view's unmerged root so each text keeps
     * its own node.
     */
    private fun roots(view: View): List<SemanticsNode> {
        val out = ArrayList<SemanticsNode>()
        if (view is ViewRootForTest) out += view.semanticsOwner.unmergedRootSemanticsNode
        if (view is ViewGroup) for (i in 0 until view.childCount) out += roots(view.getChildAt(i))
        return out
    }

    /**
     * Appends this node's texts, then its descendants' in tree order, into out and returns that
     * same list.
     */
    private fun collect(node: SemanticsNode, out: MutableList<String>): List<String> {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        node.children.forEach { collect(it, out) }
        return out
    }
}
