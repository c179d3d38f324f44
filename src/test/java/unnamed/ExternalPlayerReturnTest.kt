package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import androidx.compose.runtime.mutableStateOf
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.SavedStateHandle
import androidx.test.platform.app.InstrumentationRegistry
import com.sysalin.tv.MainActivity
import com.sysalin.tv.press
import com.sysalin.tv.SignedIn
import com.sysalin.tv.start
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * A stream handed to an external player from the stream page comes back with the player's
 * result; its progress is saved and, with auto-play of the next episode on, a countdown leads to
 * the next episode's stream page (BACK cancels it).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class ExternalPlayerReturnTest {
    @get:Rule val account = SignedIn()

    @Test
    fun theReturnSavesProgressAndCountsDownToTheNextEpisode() {
        val graph = appGraph()
        val activity = startWithAutoPlayNext("external-home")
        val tracker = graph.externalPlaybackTracker.get() as ExternalPlaybackTracker
        val progress = graph.watchProgressStore.get() as WatchProgressStore
        val profileId = (graph.profileManager.get() as ProfileManager).activeProfileId.value

        // Stopped halfway: the position is saved, and no countdown starts.
        watchOutside(activity, 600_000L)
        waitFor { runBlocking { progress.observeProgress(profileId).first() }.any { it.videoId == "tt2:1:1" && it.position == 600_000L } }
        assertNull(tracker.autoNextOverlay.value)

        // Watched to the end: the countdown to episode 2 shows, as the next episode's card; BACK cancels it, and BACK works again after.
        watchOutside(activity, 1_170_000L)
        waitFor { tracker.autoNextOverlay.value?.videoId == "tt2:1:2" }
        press(activity, "external-up-next") { texts -> listOf("Up next", "S1 E2 - Show", "Watch now").all { it in texts } }
        press(activity, "external-cancelled", KeyEvent.KEYCODE_BACK) { true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertNull(tracker.autoNextOverlay.value)
        assertNull(tracker.transitionLoader.value)
        assertNull(tracker.pendingEvent.value)

        // Watched to the end again, with no BACK: the countdown opens episode 2's stream page.
        watchOutside(activity, 1_170_000L)
        waitFor { tracker.autoNextOverlay.value != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        press(activity, "external-next-episode") { texts -> listOf("Show", "Season 1, episode 2").all { it in texts } }

        // Episode 2 watched to the end: "Watch now" on the card opens episode 3's stream page before the countdown is over.
        watchOutside(activity, 1_170_000L, 2)
        press(activity, "external-up-next-3") { "S1 E3 - Show" in it }
        val pressedAt = SystemClock.uptimeMillis()
        press(activity, "external-watch-now", KeyEvent.KEYCODE_DPAD_CENTER) { "Season 1, episode 3" in it }
        assertTrue(SystemClock.uptimeMillis() - pressedAt < 10_000L)
    }
}

/** Turns auto-play of the next episode on, then starts the app on Home (its window saved as [picture]). */
private fun startWithAutoPlayNext(picture: String): MainActivity {
    val store = appGraph().playerSettingsDataStore.get() as PlayerSettingsDataStore
    runBlocking { PlayerSettingsDataStore.dataStoreOf(store).edit { it[store.autoPlayNextEpisodeKey] = true } }
    return start(picture) { "Home" in it }
}

/** Picks [episode]'s stream (season 1) with the external player, and returns from it at [positionMs] of 20 minutes. */
private fun watchOutside(activity: MainActivity, positionMs: Long, episode: Int = 1) {
    val session = appGraph().viewModel<PlaybackSession>(
        SavedStateHandle(mapOf("videoId" to "tt2:1:$episode", "contentType" to "series", "contentId" to "tt2", "title" to "Show", "season" to "1", "episode" to "$episode"))
    )
    val item = PlaybackItem2("http://127.0.0.1:9/ep$episode.mkv", "Show", "tt2:1:$episode", "tt2", "series", false, null, false, null, false)
    handleStreamSelection(
        session, activity, CoroutineScope(Dispatchers.Unconfined), false,
        mutableStateOf(SourceType.EXTERNAL), mutableStateOf(true), {}, mutableStateOf(null), mutableStateOf(false), item,
    )
    val launched = shadowOf(activity).nextStartedActivityForResult
    assertEquals(Intent.ACTION_VIEW to item.url, launched.intent.action to launched.intent.dataString)
    shadowOf(activity).receiveResult(launched.intent, Activity.RESULT_OK, Intent().putExtra("position", positionMs).putExtra("duration", 1_200_000L))
    shadowOf(Looper.getMainLooper()).idle()
}

/** Back in the app while the countdown after an external player runs (its start hands the pending playback back). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class ExternalPlayerComeBackTest {
    @get:Rule val account = SignedIn()

    @Test
    fun comingBackDuringTheCountdownKeepsIt() {
        val graph = appGraph()
        val activity = startWithAutoPlayNext("external-again-home")
        val tracker = graph.externalPlaybackTracker.get() as ExternalPlaybackTracker

        // Watched to the end, then away from the app and back while the countdown runs: the return is not finished again.
        watchOutside(activity, 1_170_000L)
        waitFor { tracker.autoNextOverlay.value?.videoId == "tt2:1:2" && tracker.autoNextJob != null }
        val countdown = tracker.autoNextJob
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(activity)
        repeat(20) { Thread.sleep(25); shadowOf(Looper.getMainLooper()).idle() }
        assertSame(countdown, tracker.autoNextJob)
    }
}
