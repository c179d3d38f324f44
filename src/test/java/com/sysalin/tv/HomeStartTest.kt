package com.sysalin.tv

import android.view.KeyEvent
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.ProfileManager
import unnamed.WatchProgressStore
import unnamed.appGraph

/**
 * Home from the start: with an addon installed (its manifest and catalog served here) and a title
 * in progress, the signed-in start shows the continue-watching row with that title, and the
 * remote reaches the addon's catalog row, whose focused title the hero shows; select opens
 * that title's page, which fills the screen (no sidebar beside it).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class HomeStartTest {
    @get:Rule val account = SignedIn(
        mapOf(
            "/addon/manifest.json" to """{"id":"org.local","name":"Local","version":"1.0.0","types":["movie"],"resources":["catalog","meta"],"idPrefixes":["tt"],
                "catalogs":[{"type":"movie","id":"top","name":"Top Films"}]}""",
            "/addon/catalog/movie/top.json" to
                """{"metas":[{"id":"tt1","type":"movie","name":"First Film","poster":"http://127.0.0.1:9/p.jpg","description":"The first."},{"id":"tt2","type":"movie","name":"Second Film","poster":"http://127.0.0.1:9/p.jpg","description":"The second."}]}""",
            "/addon/meta/movie/tt2.json" to """{"meta":{"id":"tt2","type":"movie","name":"Second Film","description":"The second, in full.","genres":["Drama"]}}""",
        ),
    )

    @Test
    fun homeShowsContinueWatchingAndTheAddonsRow() {
        saveHalfSeen()
        val home = start("home-screen") { texts -> listOf("Continue watching", "Half Seen").all { it in texts } }
        // From the sidebar to the continue-watching card, then down to the catalog row: the hero shows the focused title.
        press(home, "home-rows", KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN) { texts ->
            listOf("Top Films", "First Film", "Second Film", "The second.").all { it in texts }
        }
        // Select opens the title's page with the addon's meta; it fills the screen (no sidebar).
        press(home, "home-detail", KeyEvent.KEYCODE_DPAD_CENTER) { texts -> "The second, in full." in texts && "Movies" !in texts }
    }
}

/** Stores "Half Seen" (tt5, a movie) as in progress for the active profile: a tenth of it watched. */
internal fun saveHalfSeen() = runBlocking {
    val graph = appGraph()
    (graph.watchProgressStore.get() as WatchProgressStore).saveProgress(
        (graph.profileManager.get() as ProfileManager).activeProfileId.value,
        WatchProgress("tt5", "movie", "Half Seen", null, null, null, "tt5", null, null, null, position = 600_000L, duration = 6_000_000L, lastWatched = System.currentTimeMillis()),
        true,
    )
}

/** Home with no addon installed: once loaded, it says how to fill it instead of loading for good. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class HomeEmptyStartTest {
    @get:Rule val account = SignedIn()

    @Test
    fun homeWithoutAddonsShowsWhatFillsIt() {
        start("home-empty") { "Install an addon to fill the home screen." in it }
    }
}
