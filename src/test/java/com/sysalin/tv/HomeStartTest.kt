package com.sysalin.tv

import android.view.KeyEvent
import androidx.test.core.app.ApplicationProvider
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.AddonRepositoryImpl
import unnamed.AppComponent
import unnamed.ProfileManager
import unnamed.WatchProgressStore

/**
 * Home from the start: with an addon installed (its manifest and catalog served here) and a title
 * in progress, the signed-in start shows the continue-watching row with that title (B3), and the
 * remote reaches the addon's catalog row (B1), whose focused title the hero shows (B2); select opens
 * that title's page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class HomeStartTest {
    private val graph = ApplicationProvider.getApplicationContext<ChatakaApplication>().generatedComponent() as AppComponent

    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.requestUrl!!.encodedPath) {
                "/addon/manifest.json" -> MockResponse().setBody(
                    """{"id":"org.local","name":"Local","version":"1.0.0","types":["movie"],"resources":["catalog","meta"],"idPrefixes":["tt"],
                    "catalogs":[{"type":"movie","id":"top","name":"Top Films"}]}"""
                )
                "/addon/catalog/movie/top.json" -> MockResponse().setBody(
                    """{"metas":[{"id":"tt1","type":"movie","name":"First Film","description":"The first."},{"id":"tt2","type":"movie","name":"Second Film","description":"The second."}]}"""
                )
                "/addon/meta/movie/tt2.json" -> MockResponse().setBody(
                    """{"meta":{"id":"tt2","type":"movie","name":"Second Film","description":"The second, in full.","genres":["Drama"]}}"""
                )
                else -> MockResponse().setResponseCode(404)
            }
        }
        start()
    }

    @After
    fun stop() {
        signOut()
        server.shutdown()
    }

    @Test
    fun homeShowsContinueWatchingAndTheAddonsRow() {
        runBlocking {
            (graph.addonRepository.get() as AddonRepositoryImpl).addAddon(server.url("/addon/manifest.json").toString())
            val profileId = (graph.profileManager.get() as ProfileManager).activeProfileId.value
            (graph.watchProgressStore.get() as WatchProgressStore).saveProgress(
                profileId,
                WatchProgress("tt5", "movie", "Half Seen", null, null, null, "tt5", null, null, null, position = 600_000L, duration = 6_000_000L, lastWatched = System.currentTimeMillis()),
                true,
            )
        }
        signIn()
        val home = start("home-screen") { texts -> listOf("Continue watching", "Half Seen").all { it in texts } }
        // From the sidebar to the continue-watching card, then down to the catalog row: the hero shows the focused title.
        press(home, "home-rows", KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN) { texts ->
            listOf("Top Films", "First Film", "Second Film", "The second.").all { it in texts }
        }
        // Select opens the title's page with the addon's meta.
        press(home, "home-detail", KeyEvent.KEYCODE_DPAD_CENTER) { texts -> "The second, in full." in texts }
    }
}
