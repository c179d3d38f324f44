/*
 * Serves TMDB requests from a local server for the whole class and signs in for each test. The
 * test places discover in the sidebar, opens it, and checks that a rail label and a title built
 * from the request both appear.
 */
package com.sysalin.tv

import com.sysalin.tv.domain.model.DiscoverLocation
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.LayoutPreferenceDataStore
import unnamed.LocalServer
import unnamed.appGraph

/**
 * Discover from the sidebar: with discover placed in the sidebar, its page shows TMDB's
 * discover (served here through chataka.tmdb.url) as rails to choose, and the chosen rail's titles.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class DiscoverScreenTest {
    companion object {
        /**
         * A class rule, so one server lives across all the class's tests.
         */
        @ClassRule @JvmField val tmdb = LocalServer("chataka.tmdb.url", trailingSlash = false) { request ->
            val url = request.requestUrl!!
            // Each request gets one page with one result, titled with the path's last segment and
            // the sort_by parameter. For example, /discover/movie?sort_by=popularity.desc gives
            // "movie popularity.desc", the text the last check looks for.
            val type = url.encodedPath.substringAfterLast('/')
            MockResponse().setBody("""{"page":1,"total_pages":1,"results":[{"id":1,"title":"$type ${url.queryParameter("sort_by")}"}]}""")
        }
    }

    @get:Rule val account = SignedIn()

    @Test
    fun discoverPageShowsTmdbRails() {
        // Stored before start, so the Discover entry is already in the sidebar when start waits
        // for it.
        runBlocking { (appGraph().layoutPreferenceDataStore.get() as LayoutPreferenceDataStore).setDiscoverLocation(DiscoverLocation.IN_SIDEBAR) }
        val home = start("discover-home") { texts -> "Discover" in texts }
        click(home.window.decorView, "Discover")
        // No key codes are given, so press only waits for the page that the click opened.
        press(home, "discover-page") { texts -> "Movies · Popularity" in texts && "movie popularity.desc" in texts }
    }
}
