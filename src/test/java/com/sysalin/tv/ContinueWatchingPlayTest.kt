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
 * A continue-watching card plays (B3): choosing the card of a title in progress opens its stream
 * page (the installed addon's streams of that video), not the title's detail page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class ContinueWatchingPlayTest {
    private val graph = ApplicationProvider.getApplicationContext<ChatakaApplication>().generatedComponent() as AppComponent

    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.requestUrl!!.encodedPath) {
                "/addon/manifest.json" -> MockResponse().setBody(
                    """{"id":"org.local","name":"Local","version":"1.0.0","types":["movie"],"resources":["catalog","stream"],"idPrefixes":["tt"],
                    "catalogs":[{"type":"movie","id":"top","name":"Top Films"}]}"""
                )
                "/addon/catalog/movie/top.json" -> MockResponse().setBody("""{"metas":[{"id":"tt1","type":"movie","name":"First Film"}]}""")
                "/addon/stream/movie/tt5.json" -> MockResponse().setBody(
                    """{"streams":[{"name":"Local 1080p","title":"Half.Seen.1080p.mkv","url":"http://127.0.0.1/half.mkv"}]}"""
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
    fun continueWatchingCardOpensTheStreamPage() {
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
        val home = start("cw-home") { texts -> "Half Seen" in texts }
        press(home, "cw-stream-page", KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER) { texts -> "Local 1080p" in texts }
    }
}
