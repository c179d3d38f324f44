package unnamed

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.sysalin.tv.data.remote.api.SupportersApi
import com.sysalin.tv.data.remote.api.UniqueContributionsApi
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Settings › About › Supporters and contributors: the page lists what both repositories read. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class SupportersPageTest {
    @Test
    fun pageListsTheSupportersAndTheContributors() {
        val context = ApplicationProvider.getApplicationContext<Context>()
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
        repeat(5) { shadowOf(Looper.getMainLooper()).idle() }

        val texts = screenTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Ada", "Grace", "grace-h", "7")))
    }

    private fun screenTexts(view: View): List<String> {
        val out = ArrayList<String>()
        if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
        if (view is ViewGroup) for (i in 0 until view.childCount) out += screenTexts(view.getChildAt(i))
        return out
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        node.children.forEach { collect(it, out) }
    }
}
