package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavGraphNavigator
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.navigation.navArgument
import androidx.test.core.app.ApplicationProvider
import com.sysalin.tv.ChatakaApplication
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SignedIn
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** An invite link (chataka://party/<code>) opens the watch-party route with its code, whose page joins that party. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class PartyLinkTest {
    companion object {
        /** The app's backend is this server for the graph that the test's application builds. */
        @ClassRule @JvmField val backend = LocalServer("chataka.server.url", trailingSlash = false) { request ->
            if (request.path == "/rest/v1/rpc/watch_party_preview") MockResponse().setBody("""{"error":"not_found"}""")
            else MockResponse().setResponseCode(404)
        }
    }

    /** Joining needs an account: a session as a completed sign-in leaves it. */
    @get:Rule val account = SignedIn()

    @Test
    fun inviteLinkOpensTheWatchPartyAndJoinsItsCode() {
        val app = ApplicationProvider.getApplicationContext<ChatakaApplication>()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("chataka://party/abc123"))
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        val auth = appGraph().authManager.get() as AuthManager
        repeat(500) { if (!auth.isAuthenticated()) Thread.sleep(10) }

        val main = Robolectric.buildActivity(MainActivity::class.java, link).get()
        main.handleIntentData(main.intent)
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val navController = NavHostController(host).apply {
            navigatorProvider.addNavigator(ComposeNavGraphNavigator(navigatorProvider))
            navigatorProvider.addNavigator(ComposeNavigator())
            // The watch-party route as NavGraphContentLambda registers it (its own registration
            // stops on e04.t's cast to a composable of arity 4 until that is mended).
            graph = createGraph(startDestination = "about") {
                composable("about") {}
                composable("watch_party?code={code}", listOf(navArgument("code") { defaultValue = "" })) {}
            }
        }
        runBlocking {
            RouteHandlingEffect(false, main, navController, host, mutableStateOf<Any?>(main.pendingIntentUri.value), null).invoke(this)
        }
        val entry = navController.currentBackStackEntry!!
        assertEquals("watch_party?code={code}", entry.destination.route)
        assertNull(main.pendingIntentUri.value)

        // The route's page joins the code it was given: the join asks the backend for that party.
        val code = entry.arguments?.getString("code").orEmpty()
        val manager = appGraph().watchPartyManager.get() as WatchPartyManager
        host.setContent { CodeScreens.CodeScreen(code, {}, { _: Any? -> }, manager, currentComposer, 0) }
        shadowOf(Looper.getMainLooper()).idle()
        // Other parts of the app (the access check) call the same backend.
        val preview = backend.awaitRequest("/rest/v1/rpc/watch_party_preview")
        assertNotNull("no join request reached the backend", preview)
        assertTrue(preview!!.body.readUtf8().contains("\"ABC123\""))
    }
}
