package unnamed

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.datastore.preferences.core.edit
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SignedIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * The internal player from the start: a stream launch opens the title's stream route in MainActivity; with
 * auto-play on, its pick goes through the player route to the player screen, whose engine asks
 * the addon's server for the film.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerFromStreamRouteTest {
    private val server = bodyServer { request ->
        when (request.path) {
            "/addon/manifest.json" -> STREAM_ADDON_MANIFEST
            "/addon/stream/movie/tt1.json" -> """{"streams":[{"name":"1080p","title":"Film.1080p.wav","url":"${url("/film.wav")}"}]}"""
            // The film is not served: its request alone shows that the engine asked for it.
            else -> null
        }
    }
    private val graph = appGraph()
    @get:Rule val account = SignedIn()

    @After
    fun stop() = server.shutdown()

    @Test
    fun theAutoPlayPickOpensThePlayerAndItsEngineLoadsTheFilm() {
        runBlocking {
            (graph.addonRepository.get() as AddonRepositoryImpl).addAddon(server.url("/addon/manifest.json").toString())
            val settings = graph.playerSettingsDataStore.get() as PlayerSettingsDataStore
            PlayerSettingsDataStore.dataStoreOf(settings).edit { it[settings.autoPlayModeKey] = AutoPlayMode.FIRST_STREAM.name }
        }
        val errors = ArrayList<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> errors += e }
        launchStreamPage()
        idle(30_000) { server.requestCount >= 3 && errors.isEmpty() }
        errors.firstOrNull()?.let { throw it }
        val paths = generateSequence { server.takeRequest(0, java.util.concurrent.TimeUnit.SECONDS) }.map { it.path }.toList()
        assertTrue(paths.toString(), "/film.wav" in paths)
    }
}

/** Starts MainActivity (animations off), then opens the stream page of the film tt1 as a stream launch does. */
internal fun launchStreamPage(): ActivityController<MainActivity> {
    Settings.Global.putFloat(appGraphContext().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
    idle(5_000) { false }
    activity.newIntent(
        Intent().putExtra("contentId", "tt1").putExtra("contentType", "movie").putExtra("videoId", "tt1")
            .putExtra("title", "Film").putExtra("launchMode", "stream")
    )
    return activity
}

/** Runs the main looper 50 ms a step until [done] holds or [ms] have passed. */
internal fun idle(ms: Long, done: () -> Boolean) {
    val end = System.currentTimeMillis() + ms
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}
