package unnamed

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.test.core.app.ApplicationProvider
import com.sysalin.tv.data.remote.api.SupportersApi
import com.sysalin.tv.data.remote.api.UniqueContributionsApi
import com.sysalin.tv.texts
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

        val texts = texts(activity.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Ada", "Grace", "grace-h", "7")))
    }
}
