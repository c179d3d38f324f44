/*
 * Renders two About pages in a bare ComponentActivity under a landscape television configuration
 * and reads the result from the view tree. The supporters page gets its data from two repositories
 * backed by in-memory API objects, and the looper is idled until the names appear as text. The
 * licences test measures pixels: it finds a row and its title node, then samples the drawn bitmap
 * between their left edges to see whether anything other than the background was painted there.
 */
package unnamed

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.sysalin.tv.data.remote.api.SupportersApi
import com.sysalin.tv.data.remote.api.UniqueContributionsApi
import com.sysalin.tv.clickableWith
import com.sysalin.tv.drawn
import com.sysalin.tv.nodes
import com.sysalin.tv.press
import com.sysalin.tv.roots
import com.sysalin.tv.texts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Settings › About › Supporters and contributors: the page lists what both repositories read; Licences shows each logo. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class SupportersPageTest {
    @Test
    fun pageListsTheSupportersAndTheContributors() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Each API object returns a fixed list, so what the page shows can only come from these
        // values.
        val supporters = SupportersRepository(context, object : SupportersApi {
            override suspend fun getSupporters() = listOf(Supporter("Ada"))
        })
        val contributors = ContributorsRepository(context, object : UniqueContributionsApi {
            override suspend fun getContributors(authorization: String) =
                listOf(GitHubContributor("1", "Grace", "grace-h", null, null, 7, 5, 1, 1))
        }, "token")
        val viewModel = SupportersViewModel(supporters, contributors)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { SupportersScreens.SupportersScreen(viewModel, {}, currentComposer, 0) }
        // Five idle passes let the repositories' loads finish and the composition pick up the
        // resulting state. A single pass may leave posted work undone.
        repeat(5) { shadowOf(Looper.getMainLooper()).idle() }

        val texts = texts(activity.window.decorView)
        // The message prints every text found, so a failure shows what was on screen instead.
        assertTrue(texts.toString(), texts.containsAll(listOf("Ada", "Grace", "grace-h", "7")))
    }

    /** Settings › About › Licences: Premiumize's logo, drawn in no file, is a plain shape in the logo's place. */
    @Test
    fun licencesShowALogoForPremiumize() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { LicencesContent() }
        press(activity, "licences") { "Premiumize" in it }
        val root = activity.window.decorView
        // The row's bounds come from the clickable node carrying the name, and the title's bounds
        // from the text node whose only text is that name. The logo's place is the gap between the
        // two left edges.
        val row = roots(root).firstNotNullOf { clickableWith(it, "Premiumize") }.boundsInRoot
        val title = roots(root).flatMap(::nodes).first { it.config.getOrNull(SemanticsProperties.Text)?.singleOrNull()?.text == "Premiumize" }.boundsInRoot
        // The colours across the logo's place, left of the name (one: nothing drawn there; none: no place).
        fun logo(): Set<Int> {
            val bitmap = drawn(root)
            // Samples one pixel per column along the row's vertical centre. For example, a gap
            // from x = 40 to x = 88 gives 48 samples, collapsed into a set of colours.
            return (row.left.toInt() until title.left.toInt()).map { bitmap.getPixel(it, row.center.y.toInt()) }.toSet()
        }
        // Retries up to 100 times, sleeping 20 ms and idling the looper each time, until at least
        // two colours appear. This waits roughly two seconds at most.
        repeat(100) { if (logo().size < 2) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        // More than one colour means something was drawn over the background in the logo's place.
        assertTrue(logo().toString(), logo().size > 1)
    }
}
