/*
 * Exercises home-screen features and the update install directly, mostly without drawing screens.
 * The watch-next test writes progress through a TV content provider registered in Robolectric and
 * counts its rows. The program-intent test hands a home-screen intent to an activity that was
 * never set up and runs IntentHandlingEffect against a hand-built navigation graph. The install
 * tests run the update's install step and then check which activity the application starts. The
 * header test and the avatar test each run in their own class, and the avatar test switches its
 * backend off partway through.
 */
package unnamed

import android.content.Intent
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import android.media.tv.TvContract
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavGraphNavigator
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.navigation.navArgument
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SignedIn
import com.sysalin.tv.click
import com.sysalin.tv.press
import com.sysalin.tv.start
import com.sysalin.tv.data.remote.supabase.AvatarRepository
import com.sysalin.tv.domain.model.ServerConfiguration
import com.sysalin.tv.domain.model.WatchProgress
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.storage.Storage
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Pieces of the home-screen features and of the in-app update's install that the running program reaches. */
@RunWith(RobolectricTestRunner::class)
class JobAuditTest2 {
    /**
     * Builds the same episode's progress with only the position changed, so the two calls below
     * differ in nothing else.
     */
    private fun progress(position: Long) =
        WatchProgress("tt3", "series", "Show tt3", null, null, null, "tt3:1:2", 1, 2, "Pilot", position, 1_200_000L, 5L)

    @Test
    fun finishedTitleLeavesTheWatchNextRow() = runBlocking {
        // Gives the device the leanback feature, which the platform reports on TV devices.
        shadowOf(appGraphContext().packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        // Registers a content provider under TvContract.AUTHORITY, so the watch-next rows land in
        // its tables, which the asserts count.
        val provider = Robolectric.setupContentProvider(TvHomeChannelsTest.TvProvider::class.java, TvContract.AUTHORITY)
        val player = appGraph().viewModel<PlayerViewModel2>(SavedStateHandle()).playerSession

        // A position of 60_000 against the 1_200_000 that follows it in the progress is 5%
        // watched, which adds one row.
        ProgressSyncCoroutine(player, progress(60_000L), false).run()
        assertEquals(1, provider.tables["watch_next_program"]!!.size)
        // Played to the end: the title is done, so the row no longer offers to continue it.
        ProgressSyncCoroutine(player, progress(1_190_000L), false).run()
        // 1_190_000 is 10_000 short of 1_200_000, over 99%, so the same row is removed and the
        // table is empty again.
        assertEquals(0, provider.tables["watch_next_program"]!!.size)
    }

    @Test
    fun programChosenWhileTheAppRunsOpensItsEpisodesStreams() {
        // The home screen's program starts the running (single-task) activity with its intent.
        val main = Robolectric.buildActivity(MainActivity::class.java)
            .newIntent(programIntent(appGraphContext(), progress(60_000L))).get()
        // A set-up activity exists only to give the NavHostController a context.
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val navController = NavHostController(host).apply {
            // The navigators are added by hand because no NavHost composable builds this
            // controller.
            navigatorProvider.addNavigator(ComposeNavGraphNavigator(navigatorProvider))
            navigatorProvider.addNavigator(ComposeNavigator())
            graph = createGraph(startDestination = "home") {
                composable("home") {}
                // The stream route's query arguments are nullable, matching the pattern that a
                // navigation to the episode's streams fills in.
                composable(
                    "stream/{videoId}/{contentType}/{title}?season={season}&episode={episode}&episodeName={episodeName}&contentId={contentId}",
                    listOf("season", "episode", "episodeName", "contentId").map { name -> navArgument(name) { nullable = true } },
                ) {}
            }
        }
        runBlocking {
            // Runs the effect as a suspend function inside the blocking scope, with the state
            // seeded from the activity's pending intent.
            IntentHandlingEffect(false, main, navController, mutableStateOf<Any?>(main.pendingStreamIntent.value), null, 7).invoke(this)
        }
        // The new back-stack top holds the episode's video id, title, season, episode and name
        // taken from the program intent.
        val args = navController.currentBackStackEntry!!.arguments!!
        assertEquals(
            listOf("tt3:1:2", "Show tt3", "1", "2", "Pilot"),
            listOf("videoId", "title", "season", "episode", "episodeName").map { args.getString(it) },
        )
        // The pending intent is cleared, so the same program is not opened again.
        assertNull(main.pendingStreamIntent.value)
    }

    private fun install(apk: File) = runBlocking {
        // Runs SuspendStepLambda with the update view model and apk, and blocks until it returns;
        // both install tests go through here.
        SuspendStepLambda(21, Unit, appGraph().viewModel<UpdatePackage>(), apk).run()
    }

    @Test
    fun sessionInstallShowsTheSystemsConfirmation() {
        // Creates the updates directory and a file with content, so the install has an APK to
        // write into the session.
        val apk = File(appGraphContext().cacheDir, "updates/update.apk").apply { parentFile!!.mkdirs(); writeText("APK") }
        install(apk)
        // The system answers the committed session on the app's status broadcast: the user must confirm.
        val confirm = Intent("android.content.pm.action.CONFIRM_INSTALL")
        // setPackage limits the status broadcast to this app, as a committed session's answer
        // would be, with the confirmation intent attached.
        appGraphContext().sendBroadcast(
            Intent(ApkSessionInstaller.ACTION_INSTALL_STATUS).setPackage(appGraphContext().packageName)
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
                .putExtra(Intent.EXTRA_INTENT, confirm),
        )
        // Idling the main looper delivers the broadcast before the assert reads the started
        // activity.
        ShadowLooper.idleMainLooper()
        assertEquals(confirm.action, shadowOf(appGraphContext() as android.app.Application).nextStartedActivity?.action)
    }

    @Test
    fun failedSessionInstallHandsTheApkToTheSystemInstaller() {
        // No file to write into the session: the install falls back to the system installer.
        install(File(appGraphContext().cacheDir, "updates/update.apk"))
        val started = shadowOf(appGraphContext() as android.app.Application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started?.action)
        // The APK is handed to the installer as a content URI under the updates path, not as a
        // file path.
        assertEquals("content://tv.example.app.fileprovider/updates/update.apk", started?.data.toString())
    }
}

/** The sidebar's profile header with one profile: it opens the account page (its own class: a start runs in its own process). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class JobAuditHeaderTest {
    @get:Rule val account = SignedIn()

    @Test
    fun profileHeaderOpensTheAccountPage() {
        // Waits until the sidebar shows the single profile's name before clicking it.
        val activity = start("audit-header-home") { "Profile 1" in it }
        click(activity.window.decorView, "Profile 1")
        press(activity, "audit-header-account") { "a@b.c" in it }
    }
}

/** The profiles' avatar catalog is kept on the device: a start without the backend still has it. */
@RunWith(RobolectricTestRunner::class)
class JobAuditAvatarTest {
    /**
     * The flag lives in the companion because the class rule's server reads it.
     */
    companion object {
        /**
         * Volatile because the mock server answers on its own thread while the test sets the flag.
         */
        @Volatile var served = true

        /**
         * Answers the avatars table only while served is true; every other request, and avatars
         * afterwards, gets 500.
         */
        @ClassRule @JvmField val backend = LocalServer("chataka.server.url", trailingSlash = false) { request ->
            if (served && request.path!!.startsWith("/rest/v1/avatars")) MockResponse().setBody("""[{"id":"a1","display_name":"Fox","image_path":"fox.png"}]""")
            else MockResponse().setResponseCode(500)
        }
    }

    @Test
    fun avatarCatalogOutlastsTheBackend() = runBlocking {
        val graph = appGraph()
        assertEquals(listOf("Fox"), (graph.avatarRepository.get() as AvatarRepository).loadAvatars().map { it.displayName })
        // The next start, with the backend out of reach.
        served = false
        // A fresh repository built from the same graph's parts and context stands for the next
        // start, so only what it keeps on the device can answer.
        val next = AvatarRepository(
            graph.postgrest.get() as Postgrest, graph.storage.get() as Storage, graph.serverConfiguration.get() as ServerConfiguration,
            graph.imageFileStore.get() as ImageFileStore, appGraphContext(),
        )
        assertEquals(listOf("Fox"), next.loadAvatars().map { it.displayName })
    }
}
